/*
 * Posts a group id and an index to the group atmosphere use URL for a RoomActivity. On success it
 * has the activity play the atmosphere at that same index. The index is kept in a field between
 * the request and the reply.
 */
package com.ixteren.bo.task;

import android.content.Context;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.RoomActivity;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.StringUtil;

public class RoomHistoryTask extends BaseTask {
    private RoomActivity activity;
    /**
     * Set by loadHistory and read back in doSuccess.
     */
    private int index;

    @Override
    public Object getEntity() {
        return getResult();
    }

    public RoomHistoryTask(RoomActivity activity) {
        this.activity = activity;
    }

    public void loadHistory(long groupId, int index){
        this.index = index;
        putParam(ApiUrls.getCommonParams());
        putParam("groupId", groupId +"");
        putParam("index", index +"");
        activity.showProgressDialog((Context) activity);
        request(OkHttpUtils.post());
    }

    @Override
    public String getUrl() {
        return ApiUrls.groupAtmosphereUseUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String msg) {
        if (StringUtil.isNotBlank(msg)) {
            activity.showCustomToast(msg);
        }
        // playAtmosphere runs after any toast and only on success; a failure leaves playback
        // alone.
        activity.playAtmosphere(index);
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        activity.showCustomToast(msg);
    }

    @Override
    public void doAfter() {
        // The dialog shown in loadHistory is dismissed here rather than in doSuccess or doFail.
        activity.dismissProgressDialog();
    }

    @Override
    public void doLogin() {

    }

    public ViewResult getResult() {
        return null;
    }
}
