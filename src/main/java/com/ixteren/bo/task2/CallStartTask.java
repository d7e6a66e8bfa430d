/*
 * Asks the server to start a call from one user to another and reports back to the customer
 * calling screen. requestCall adds the shared and call parameters, then sends a GET to the
 * call-master URL. On success the data field is parsed into a CallMasterModel and its chat log id
 * is passed on with the raw JSON. On failure the message is shown as a call notice, and doAfter
 * dismisses the progress dialog, which this class never shows itself.
 */
package com.ixteren.bo.task2;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.p2p.CallingForCustomerActivity;
import com.ixteren.bo.model.p2p.CallMasterModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;

public class CallStartTask extends BaseTask {

    private CallingForCustomerActivity activity;

    public CallStartTask(CallingForCustomerActivity activity) {
        this.activity = activity;
    }

    public void requestCall(long fromUserId, long toUserId, int pageTpye) {
        putParam(ApiUrls.getCommonParams());
        putParam("fromUserId", String.valueOf(fromUserId));
        putParam("toUserId", String.valueOf(toUserId));
        putParam("pageType", pageTpye + "");
        request(OkHttpUtils.httpGet());
    }

    @Override
    public String getUrl() {
        return ApiUrls.callMasterUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String jsonData) {
        // When the data is missing or parses to null, onCallStarted is not called.
        if (result.getData() != null) {
            CallMasterModel callMasterModel = JsonUtil.Json2T(result
                    .getData().toString(), CallMasterModel.class);
            if (callMasterModel != null) {
                activity.onCallStarted(jsonData,
                        callMasterModel.getChatLogId());
            }
        }
    }

    @Override
    public void doFail(ViewResult response, String msg) {
        activity.handleCallNotice(msg, true);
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
        // This is always null because createResult returns null here.
        return createResult();
    }

    public ViewResult createResult() {
        return null;
    }

}
