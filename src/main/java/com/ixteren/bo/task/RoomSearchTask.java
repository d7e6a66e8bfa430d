/*
 * Searches rooms by a typed key. searchRoom sends the key in a GET under a progress dialog.
 * doSuccess parses the data into room models and shows them, and doAfter removes the dialog.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.SearchActivity;
import com.ixteren.bo.model.room.RoomModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.StringUtil;

import java.util.List;

public class RoomSearchTask extends BaseTask {
    private SearchActivity activity;

    @Override
    public Object getEntity() {
        return emptyResult();
    }

    public RoomSearchTask(SearchActivity activity) {
        this.activity = activity;
    }

    public void searchRoom(String key) {
        putParam(ApiUrls.getCommonParams());
        // The search key is sent under the groupId parameter exactly as typed, with no trimming or
        // number check.
        putParam("groupId", key);
        activity.showProgressDialog(activity);
        request(OkHttpUtils.get());
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupSearchUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String tips) {
        if (!StringUtil.isBlank(tips)) {
            activity.showCustomToast(tips);
        }
        // 显示搜索的结果
        List<RoomModel> list = JsonUtil.Json2List(result.getData().toString(), RoomModel.class);
        // Any non-null list, even an empty one, is passed to showResults.
        if (list != null ) {
            activity.showResults(list);
        }
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        activity.showCustomToast(msg);
    }

    @Override
    public void doAfter() {
        activity.dismissProgressDialog();
    }

    @Override
    public void doLogin() {
        // doLogin logs the user out through the search screen.
        activity.logout();
    }

    public ViewResult emptyResult() {
        return null;
    }
}
