/*
 * Fetches a page of the wealth ranking, 20 users at a time, and passes it to the RankFragment with
 * the tab index recorded by loadRankList. Apart from the endpoint, the request and callbacks match
 * RankListTask: tips are toasted, the list is parsed only when data is present, and doAfter ends
 * the fragment's refresh.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.fragment.RankFragment;
import com.ixteren.bo.model.rank.RankUserModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.StringUtil;

import java.util.List;

public class RankSubListTask extends BaseTask {

    private RankFragment fragment;
    private BaseActivity activity;
    private int tabIndex;

    @Override
    public Object getEntity() {
        return newResult();
    }

    public RankSubListTask(RankFragment fragment ) {
        this.fragment = fragment;
        // Casting the fragment's activity here requires the fragment to be attached at
        // construction time.
        activity = (BaseActivity)this.fragment.getActivity();
    }


    public void loadRankList(int page, int rankType, int tabIndex){
        this.tabIndex = tabIndex;

        putParam(ApiUrls.getCommonParams());
        putParam("page", String.valueOf(page));
        putParam("type", String.valueOf(rankType));
        // Fixed page size of 20: page 3 asks for rows 41 to 60.
        putParam("size","20");
        request(OkHttpUtils.getRequest());
    }


    @Override
    public String getUrl() {
        return ApiUrls.rankWealthQueryUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String tips) {
        if (!StringUtil.isBlank(tips)) {
            activity.showCustomToast(tips);
        }

        // Without a payload nothing is delivered, and the fragment keeps whatever list it already
        // shows for that tab.
        if (result.getData() != null){
            List<RankUserModel> data = JsonUtil.Json2List(result.getData().toString(), RankUserModel.class);
            fragment.onRankDataLoaded(data, tabIndex);
        }

    }

    @Override
    public void doFail(ViewResult result, String tips) {
        activity.showCustomToast(tips);
    }

    @Override
    public void doLogin() {
    }

    @Override
    public void doAfter() {
        fragment.endRefresh();
    }

    public ViewResult newResult() {
        return null;
    }
}
