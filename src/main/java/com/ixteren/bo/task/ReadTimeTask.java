/*
 * Sends the read time for a chat with another user and passes each outcome on to a ReadCallback.
 * The caller, not this task, decides how to react to success, failure and completion.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;

public class ReadTimeTask extends BaseTask {
    /**
     * Callers implement this interface to receive the three hooks with their arguments unchanged,
     * forwarded from doSuccess, doFail and doAfter.
     */
    public interface ReadCallback {
        void onAfter();

        void onSuccess(ViewResult result, String msg);

        void onFail(ViewResult result, String msg);
    }

    private ReadCallback callback;

    @Override
    public Object getEntity() {
        return emptyResult();
    }

    public ReadTimeTask(ReadCallback callback) {
        this.callback = callback;
    }

    /**
     * The sender is taken from AppGlobals' current user, so a user must be signed in before this
     * is called. userId is sent as toUserId.
     */
    public void requestReadTime(long userId, long readTime) {
        putParam(ApiUrls.getCommonParams());
        putParam("fromUserId", String.valueOf(AppGlobals.getCurrentUser().getUserId()));
        putParam("toUserId", String.valueOf(userId));
        putParam("readTime", String.valueOf(readTime));
        request(OkHttpUtils.get());
    }

    @Override
    public String getUrl() {
        return ApiUrls.readMsgUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String tips) {
        // The callback is used without a check, so the constructor must be given a non-null one.
        callback.onSuccess(result, tips);
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        callback.onFail(result, msg);
    }

    @Override
    public void doAfter() {
        callback.onAfter();
    }

    @Override
    public void doLogin() {
    }

    public ViewResult emptyResult() {
        return null;
    }
}
