/*
 * Tells the server that a call, identified by its chat log id, went unanswered, and shows a
 * progress dialog while the GET runs. On success the customer screen shows a notice that the other
 * phone may not be nearby and suggests trying again later. The global current call is then
 * cleared, but only if it is still the same call. Failures show the message as a toast.
 */
package com.ixteren.bo.task2;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.activity.p2p.CallingForCustomerActivity;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;

public class CallTimeoutTask extends BaseTask {

    private CallingForCustomerActivity activity;
    /**
     * notifyUnreachable keeps this so doSuccess can compare it with the global current call.
     */
    private long chatLogId;

    public CallTimeoutTask(CallingForCustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getUrl() {
        return ApiUrls.notConnectUrl;
    }

    public void notifyUnreachable(long chatLogId) {
        this.chatLogId = chatLogId;
        putParam(ApiUrls.getCommonParams());
        putParam("chatLogId", String.valueOf(chatLogId));
        activity.showProgressDialog(activity);
        request(OkHttpUtils.httpGet());
    }

    @Override
    public void doSuccess(ViewResult result, String jsonData) {
        activity.handleCallNotice("对方手机可能不在身边,建议稍后再次尝试!", true);
        // The id check stops a newer call in the global from being cleared by this older timeout:
        // a stored id of 42 with a current id of 43 leaves the global untouched.
        if (AppGlobals.currentP2P != null
                && chatLogId == AppGlobals.currentP2P.getChatLogId()) {
            AppGlobals.currentP2P = null;
            AppGlobals.setLastLevel(0);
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
