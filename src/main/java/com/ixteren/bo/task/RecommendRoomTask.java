/*
 * Loads recommended rooms for a RecommendFragment, either replacing the list or appending to it,
 * depending on the isRefresh flag stored by loadRecommend. The request carries a score and a
 * count. doSuccess calls showRoomList with the parsed list, or with null when there is no data.
 * doAfter stops the fragment's refreshing indicator.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.fragment.RecommendFragment;
import com.ixteren.bo.model.room.RoomModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.StringUtil;

import java.util.List;

public class RecommendRoomTask extends BaseTask {

    private RecommendFragment fragment;
    private BaseActivity activity;
    private boolean isRefresh = false;
    public RecommendRoomTask(RecommendFragment fragment) {
        this.fragment = fragment;
        this.activity = (BaseActivity) fragment.getActivity();
    }

    @Override
    public Object getEntity() {
        return newResult();
    }

    /**
     * score and loadCount are sent as strings, so 120 and 10 become "120" and "10". isRefresh is
     * never sent; it is only passed back to showRoomList.
     */
    public void loadRecommend(int score, int loadCount, boolean isRefresh){
        this.isRefresh = isRefresh;
        putParam(ApiUrls.getCommonParams());
        putParam("score", ""+score);
        putParam("size", ""+loadCount);
        request(OkHttpUtils.getRequest());
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupHomeListUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String tips) {
        if (!StringUtil.isBlank(tips)) {
            activity.showCustomToast(tips);
        }



        // A null result and a null payload both reach the else branch, so each success calls
        // showRoomList once, with either a parsed list or null.
        if (result != null && result.getData() != null){
            List<RoomModel> roomModels = JsonUtil.Json2List(result.getData().toString(), RoomModel.class);
            fragment.showRoomList(roomModels, isRefresh);
        }else {
            fragment.showRoomList(null, isRefresh);
        }

    }

    @Override
    public void doFail(ViewResult result, String tips) {
        activity.showCustomToast(tips);
    }

    @Override
    public void doAfter() {
        fragment.stopRefreshing();
    }

    @Override
    public void doLogin() {
    }

    public ViewResult newResult() {
        return null;
    }
}
