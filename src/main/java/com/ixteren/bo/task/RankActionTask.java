/*
 * Sends a rank action to the flower endpoint for another user from a RankFragment. On success it
 * asks the fragment to add a flower on the tab that issued it. sendRankAction stores the tab index
 * and doSuccess reads it back. A progress dialog on the fragment's host activity is shown before
 * the request and dismissed in doAfter.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.fragment.RankFragment;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.StringUtil;

public class RankActionTask extends BaseTask {

    private RankFragment fragment;
    private BaseActivity activity;
    private int  tabIndex;

    @Override
    public Object getEntity() {
        return newResult();
    }

    public RankActionTask(RankFragment fragment){
        this.fragment = fragment;
        // The host activity is read once at construction, so the fragment must already be
        // attached; it is cast to BaseActivity.
        activity = (BaseActivity)fragment.getActivity();
    }

    public void sendRankAction(long toUserId, int rankId, int rType, int tabIndex){
        this.tabIndex = tabIndex;

        putParam(ApiUrls.getCommonParams());
        putParam("toUserId", String.valueOf(toUserId));
        // Parameter names and arguments cross over here: rankId goes out as rType, and rType goes
        // out as tType.
        putParam("rType", String.valueOf(rankId));
        putParam("tType", String.valueOf(rType));
        activity.showProgressDialog(activity);
        request(OkHttpUtils.getRequest());
    }




    @Override
    public String getUrl() {
        return ApiUrls.rankSendFlowerUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String tips) {
        if (!StringUtil.isBlank(tips)) {
            activity.showCustomToast(tips);
        }

        fragment.addFlower(tabIndex);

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
        activity.dismissProgressDialog();
    }

    public ViewResult newResult() {
        return null;
    }
}
