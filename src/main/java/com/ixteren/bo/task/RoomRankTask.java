/*
 * Fetches the first page of ten entries from the daily contribution rank URL for one group and
 * passes the parsed users to RoomRankFragment.showTopRank. The activity is taken from the
 * fragment's host and is used for toasts and, on doLogin, for logging out.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.fragment.RoomRankFragment;
import com.ixteren.bo.model.rank.RankUserModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.StringUtil;

import java.util.List;

/**
 * 房间排行数据
 */
public class RoomRankTask extends BaseTask {
    private BaseActivity activity;
    private RoomRankFragment fragment;

    @Override
    public Object getEntity() {
        return getResult();
    }

    public RoomRankTask(RoomRankFragment fragment) {
        this.fragment = fragment;
        // getActivity is null for a detached fragment, leaving activity null for later toasts.
        this.activity = (BaseActivity) fragment.getActivity();
    }

    public void loadRank(int groupId) {
        putParam(ApiUrls.getCommonParams());
        putParam("groupId", groupId + "");
        // Page 1 with size 10 requests only the top ten entries; this task asks for no further
        // pages.
        putParam("page", "1");
        putParam("size", "10");
        request(OkHttpUtils.get());
    }

    @Override
    public String getUrl() {
        return ApiUrls.rankContributionsDayUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String msg) {
        if (!StringUtil.isBlank(msg)) {
            activity.showCustomToast(msg);
        }
        // Null data leaves the fragment unchanged; any other data is parsed as a list and passed
        // on as it is.
        if (result.getData() != null) {
            List<RankUserModel> models = JsonUtil.Json2List(result.getData().toString(), RankUserModel.class);
            fragment.showTopRank(models);
        }
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        activity.showCustomToast(msg);
    }

    @Override
    public void doAfter() {
    }

    @Override
    public void doLogin() {
        activity.logout();
    }

    public ViewResult getResult() {
        return null;
    }
}
