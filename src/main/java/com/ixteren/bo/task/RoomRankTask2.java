/*
 * Fetches one page of a room's contribution ranking for a fragment. loadRank remembers the
 * requested type and sends the group, the page and a fixed page size. doSuccess parses the list
 * and passes it back together with that type, and doAfter ends the fragment's refresh state.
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

public class RoomRankTask2 extends BaseTask {
    private RoomRankFragment fragment;
    private BaseActivity activity;
    /**
     * The type is kept only so doSuccess can tell the fragment which ranking the page belongs to.
     * It is never sent to the server.
     */
    private int type;

    @Override
    public Object getEntity() {
        return emptyResult();
    }

    public RoomRankTask2(RoomRankFragment fragment) {
        this.fragment = fragment;
        activity = (BaseActivity) fragment.getActivity();
    }

    /**
     * 请求加载排行榜
     */
    public void loadRank(int groupId, int page, int type) {
        this.type = type;
        putParam(ApiUrls.getCommonParams());
        putParam("groupId", String.format("%d", groupId));
        putParam("page", String.format("%d", page));
        // Every request asks for 20 rows, whatever page is requested.
        putParam("size", "20");
        request(OkHttpUtils.get());
    }

    @Override
    public String getUrl() {
        return ApiUrls.rankContributionsAllUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String tips) {
        if (!StringUtil.isBlank(tips)) {
            activity.showCustomToast(tips);
        }
        // When data is null no page is shown, so the fragment keeps its current content.
        if (result.getData() != null) {
            List<RankUserModel> list = JsonUtil.Json2List(result.getData().toString(), RankUserModel.class);
            fragment.showRankPage(list, type);
        }
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        activity.showCustomToast(msg);
    }

    @Override
    public void doAfter() {
        fragment.stopRefreshing();
    }

    @Override
    public void doLogin() {
        // Unlike most sibling tasks, doLogin here logs the user out through the host activity.
        activity.logout();
    }

    public ViewResult emptyResult() {
        return null;
    }
}
