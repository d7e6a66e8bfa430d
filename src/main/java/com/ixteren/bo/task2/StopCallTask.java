/*
 * Hangs up a call by sending the user id and chat log id by GET to the hang-up URL, with a
 * progress dialog shown until doAfter. On success the step depends on the screen: a customer
 * calling screen is marked to return to the room, an anchor calling screen is finished, and a P2P
 * screen stops its chat service. After that, the global current call is cleared if it is still
 * this call. Failures show the message as a toast.
 */
package com.ixteren.bo.task2;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.p2p.CallingForAnchorActivity;
import com.ixteren.bo.activity.p2p.CallingForCustomerActivity;
import com.ixteren.bo.activity.p2p.P2PActivity;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;

public class StopCallTask extends BaseTask {

    private BaseActivity activity;
    /**
     * stopCall stores this for the id check in doSuccess.
     */
    private long chatLogId;

    public StopCallTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getUrl() {
        return ApiUrls.hangUpUrl;
    }

    public void stopCall(long userId, long chatLogId) {
        this.chatLogId = chatLogId;
        putParam(ApiUrls.getCommonParams());
        putParam("userId", String.valueOf(userId));
        putParam("chatLogId", String.valueOf(chatLogId));
        activity.showProgressDialog(activity);
        request(OkHttpUtils.httpGet());
    }

    @Override
    public void doSuccess(ViewResult result, String jsonData) {
        // The checks run in this order and only the first match runs. Any other BaseActivity gets
        // no screen-specific step but still has the global cleared.
        if (activity instanceof CallingForCustomerActivity) {
            ((CallingForCustomerActivity) activity).setReturnToRoom(true);
        } else if (activity instanceof CallingForAnchorActivity) {
            activity.finish();
        } else if (activity instanceof P2PActivity) {
            ((P2PActivity) activity).stopChatService();
        }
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
