/*
 * Sends a heartbeat GET for a call, identified by its chat log id, and passes the parsed
 * HeartBeatModel to the one-to-one call screen. No progress dialog is shown or dismissed. Any
 * failure is reported through onHeartBeatFail without its message.
 */
package com.ixteren.bo.task2;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.p2p.P2PActivity;
import com.ixteren.bo.model.p2p.HeartBeatModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;

/**
 * 心跳
 */
public class HeartBeatTask extends BaseTask {

    private P2PActivity activity;

    public HeartBeatTask(P2PActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getUrl() {
        return ApiUrls.heartUrl;
    }

    public void sendHeartBeat(long chatLogId) {
        putParam(ApiUrls.getCommonParams());
        putParam("chatLogId", String.valueOf(chatLogId));
        request(OkHttpUtils.httpGet());
    }

    @Override
    public void doSuccess(ViewResult result, String jsonData) {
        // A response without data calls neither onHeartBeatSuccess nor onHeartBeatFail.
        if (result.getData() != null) {
            HeartBeatModel heartBeatModel = JsonUtil.Json2T(result.getData().toString(), HeartBeatModel.class);
            activity.onHeartBeatSuccess(heartBeatModel);
        }
    }

    @Override
    public void doFail(ViewResult response, String msg) {
        activity.onHeartBeatFail();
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
