/*
 * Loads a room's seat list. loadSeats shows a progress dialog and sends a GET with the group id.
 * doSuccess parses the data into seat models and hands them to the fragment, and doAfter removes
 * the dialog.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.fragment.RoomVoiceChatFragment;
import com.ixteren.bo.model.room.GroupSeatModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.StringUtil;

import java.util.List;

public class GroupSeatListTask extends BaseTask {
    private RoomVoiceChatFragment fragment;
    private BaseActivity activity;

    @Override
    public Object getEntity() {
        return emptyResult();
    }

    /**
     * The fragment's host must be a BaseActivity or the cast throws. It is read only once, here,
     * so the fragment should be attached when the task is created.
     */
    public GroupSeatListTask(RoomVoiceChatFragment fragment) {
        this.fragment = fragment;
        activity = (BaseActivity) fragment.getActivity();
    }

    /**
     * 获取房间麦位列表
     */
    public void loadSeats(int groupId) {
        putParam(ApiUrls.getCommonParams());
        putParam("groupId", "" + groupId);
        activity.showProgressDialog(activity);
        request(OkHttpUtils.get());
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupSeatListUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String tips) {
        // Any server tips are toasted before the list is applied, and blank tips show nothing.
        if (!StringUtil.isBlank(tips)) {
            activity.showCustomToast(tips);
        }
        // 显示结果
        List<GroupSeatModel> list = JsonUtil.Json2List(result.getData().toString(), GroupSeatModel.class);
        fragment.setSeats(list);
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
    }

    public ViewResult emptyResult() {
        return null;
    }
}
