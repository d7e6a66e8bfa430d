/*
 * Tells the server that the call with the given chat log id has been received. It works from the
 * application object rather than a screen, so it needs no activity. On success it sends the
 * GET_CALL broadcast, but only while AppGlobals still holds a current call. Failures are only
 * logged, and nothing is shown to the user.
 */
package com.ixteren.bo.task2;

import android.content.Intent;
import android.util.Log;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.MCApplication;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;

public class ReceiveCallTask extends BaseTask {

    private MCApplication application;

    public ReceiveCallTask(MCApplication application) {

        this.application = application;
    }

    @Override
    public String getUrl() {
        return ApiUrls.receiveCallUrl;
    }

    public void receiveCall(long chatLogId) {
        putParam(ApiUrls.getCommonParams());
        putParam("chatLogId", String.valueOf(chatLogId));
        request(OkHttpUtils.httpGet());
    }

    @Override
    public void doSuccess(ViewResult result, String jsonData) {
        Log.d("TAG", "ReceiveCall ----doSuccesss!!!");
        // If currentP2P was cleared before the response arrives, no broadcast is sent.
        if (AppGlobals.currentP2P != null) {
            Intent wakeUpIntent = new Intent("com.ixteren.bo.GET_CALL");
            application.sendBroadcast(wakeUpIntent);
        }
    }

    @Override
    public void doFail(ViewResult response, String msg) {
        Log.d("TAG", "doFail!!!");

    }

    @Override
    public void doLogin() {

    }

    @Override
    public void doAfter() {

    }

    @Override
    public Object getEntity() {
        return createResult();
    }

    public ViewResult createResult() {
        return null;
    }

}
