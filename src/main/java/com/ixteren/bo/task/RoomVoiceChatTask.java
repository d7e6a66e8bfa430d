/*
 * Sends a seat-leave request for a room by posting the group id under a progress dialog. On
 * success it toasts the tips and, when the task was built from a fragment, hides that fragment's
 * seat controls.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.fragment.RoomVoiceChatFragment;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.StringUtil;

public class RoomVoiceChatTask extends BaseTask {
    private BaseActivity activity;
    private RoomVoiceChatFragment fragment;

    @Override
    public Object getEntity() {
        return emptyResult();
    }

    /**
     * Built from a fragment, the task can update the seat controls on success. The fragment's host
     * must be a BaseActivity.
     */
    public RoomVoiceChatTask(RoomVoiceChatFragment fragment) {
        this.fragment = fragment;
        activity = (BaseActivity) fragment.getActivity();
    }

    /**
     * Built from an activity alone, the fragment stays null, so a success only shows tips.
     */
    public RoomVoiceChatTask(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 麦下麦
     */
    public void requestSeatLeave(int groupId) {
        putParam(ApiUrls.getCommonParams());
        putParam("groupId", "" + groupId);
        activity.showProgressDialog(activity);
        request(OkHttpUtils.post());
    }

    @Override
    public String getUrl() {
        return ApiUrls.seatUnderUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String tips) {
        if (!StringUtil.isBlank(tips)) {
            activity.showCustomToast(tips);
        }
        // This null check is what lets the activity-only constructor reach doSuccess without
        // failing.
        if (fragment != null) {
            fragment.hideSeatControls();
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
    }

    public ViewResult emptyResult() {
        return null;
    }
}
