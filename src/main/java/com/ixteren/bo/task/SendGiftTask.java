/*
 * Posts a group id and an item id to the group face use URL behind a progress dialog. The task is
 * built from a RoomVoiceChatFragment whose host activity shows the dialogs and toasts. The reply
 * data is never read: only the server message is shown, and doAfter dismisses the dialog.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.fragment.RoomVoiceChatFragment;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.StringUtil;

public class SendGiftTask extends BaseTask {
    private BaseActivity activity;
    private RoomVoiceChatFragment fragment;

    @Override
    public Object getEntity() {
        return getResult();
    }

    public SendGiftTask(RoomVoiceChatFragment fragment) {
        this.fragment = fragment;
        // getActivity is null for a detached fragment, so the fragment must be attached when the
        // task is built.
        this.activity = (BaseActivity) fragment.getActivity();
    }

    public void sendGift(int groupId, int itemId){
        putParam(ApiUrls.getCommonParams());
        putParam("groupId", "" + groupId);
        // Both ids are sent as decimal text alongside the common parameters.
        putParam("itemId", "" + itemId);
        activity.showProgressDialog(activity);
        request(OkHttpUtils.post());
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupFaceUseUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String msg) {
        if(!StringUtil.isBlank(msg)) {
            activity.showCustomToast(msg);
        }
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        activity.showCustomToast(msg);
    }

    @Override
    public void doAfter() {
        // The dialog from sendGift is dismissed here rather than in doSuccess or doFail.
        activity.dismissProgressDialog();
    }

    @Override
    public void doLogin() {

    }

    public ViewResult getResult() {
        return null;
    }
}
