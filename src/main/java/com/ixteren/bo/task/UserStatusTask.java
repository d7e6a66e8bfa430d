/*
 * Sends a user's id with the common params to the VIP receive-gold endpoint and forwards the
 * result to a UserStatusCallback. The task keeps no state beyond the callback and shows no UI, so
 * the caller handles each outcome.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;

public class UserStatusTask extends BaseTask{

    /**
     * Each hook dereferences this, so it must be non-null.
     */
    private UserStatusCallback callback;

    public UserStatusTask(UserStatusCallback callback){
        this.callback=callback;
    }

    @Override
    public Object getEntity() {
        return defaultResult();
    }

    public void requestUserStatus(long userId){
        putParam(ApiUrls.getCommonParams());
        putParam("userId",String.valueOf(userId));
        request(OkHttpUtils.httpGet());
    }

    @Override
    public String getUrl() {
        return ApiUrls.vipReceiveGoldUrl;
    }

    @Override
    public void doSuccess(ViewResult result,String tips) {
        callback.onSuccess(result,tips);
    }

    @Override
    public void doFail(ViewResult result,String tips) {
        callback.onFailure(result,tips);
    }

    @Override
    public void doLogin() {

    }



    public ViewResult defaultResult() {
        return null;
    }


    @Override
    public void doAfter() {
        callback.onFinish();
    }


    /**
     * onFinish mirrors doAfter, and the other two receive the raw ViewResult and tip text.
     */
    public interface UserStatusCallback{
        void onFinish();
        void onSuccess(ViewResult result, String tips);
        void onFailure(ViewResult result,String tips);
    }
}
