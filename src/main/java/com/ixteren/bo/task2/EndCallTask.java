/*
 * Sends a chat log id by GET to the accept URL from any BaseActivity. hangUp shows a progress
 * dialog and doAfter dismisses it. Success only acts on a CallingForAnchorActivity, whose
 * acceptIncoming is called, and failures show the message as a toast.
 */
package com.ixteren.bo.task2;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.p2p.CallingForAnchorActivity;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;

public class EndCallTask extends BaseTask {

    /**
     * The field is typed as BaseActivity so any screen can use the task, and the anchor-specific
     * step depends on the runtime check in doSuccess.
     */
    private BaseActivity activity;

    public EndCallTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getUrl() {
        return ApiUrls.acceptUrl;
    }

    public void hangUp(long chatLogId) {
        putParam(ApiUrls.getCommonParams());
        putParam("chatLogId", String.valueOf(chatLogId));
        activity.showProgressDialog(activity);
        request(OkHttpUtils.httpGet());
    }

    @Override
    public void doSuccess(ViewResult result, String jsonData) {
        if (activity instanceof CallingForAnchorActivity) {
            ((CallingForAnchorActivity) activity).acceptIncoming();
        }
    }

    @Override
    public void doFail(ViewResult response, String msg) {
        activity.showCustomToast(msg);
    }

    @Override
    public void doLogin() {

    }

    @Override
    public void doAfter() {
        activity.dismissProgressDialog();
    }

    @Override
    public Object getEntity() {
        return createResult();
    }

    public ViewResult createResult() {
        return null;
    }
}
