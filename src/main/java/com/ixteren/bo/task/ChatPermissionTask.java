/*
 * Asks whether the current user may chat with a target user and updates ChatActivity's input
 * controls from the answer. requestChatPermission opens a progress dialog that doAfter dismisses.
 * doSuccess parses the data into ChatPermissionModel and applies it only when parsing yields an
 * object. A login-required result logs the activity out.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.ChatActivity;
import com.ixteren.bo.model.ChatPermissionModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.StringUtil;

public class ChatPermissionTask extends BaseTask {

    private ChatActivity activity;

    public ChatPermissionTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object getEntity() {
        return defaultResult();
    }

    public void requestChatPermission(long userId) {
        putParam(ApiUrls.getCommonParams());
        putParam("tuid",""+userId);
        activity.showProgressDialog(activity);
        request(OkHttpUtils.httpGet());
    }

    @Override
    public String getUrl() {
        return ApiUrls.chatPermissUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String tips) {
        if (!StringUtil.isBlank(tips)) {
            activity.showCustomToast(tips);
        }
        ChatPermissionModel model= JsonUtil.Json2T(result.getData().toString(),ChatPermissionModel.class);
        // A null model leaves the current input state unchanged.
        if(model!=null){
            activity.updateInputPermission(model);
        }
    }

    @Override
    public void doFail(ViewResult result, String tips) {
        activity.showCustomToast(tips);
    }

    @Override
    public void doLogin() {
        activity.logout();
    }

    public ViewResult defaultResult() {
        return null;
    }

    @Override
    public void doAfter() {
        activity.dismissProgressDialog();
    }
}
