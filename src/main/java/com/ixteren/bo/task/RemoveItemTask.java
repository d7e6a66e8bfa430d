/*
 * Posts a delete for one photo of the current user and forwards each outcome to a
 * RemoveItemCallback. The task touches no UI itself. Success, failure and completion map one to
 * one onto onSuccess, onFailure and onFinish, so the caller owns all feedback.
 */
package com.ixteren.bo.task;

import android.util.Log;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;

public class RemoveItemTask extends BaseTask {

    /**
     * Every hook dereferences this, so a null callback fails at the first response.
     */
    private RemoveItemCallback callback;


    @Override
    public Object getEntity() {
        return defaultResult();
    }

    public RemoveItemTask(RemoveItemCallback callback){
        this.callback=callback;
    }

    public void requestRemoveItem(long photoId){
        putParam(ApiUrls.getCommonParams());
        putParam("userId",String.valueOf(AppGlobals.getCurrentUser().getUserId()));
        // The photo id goes in "id", alongside the current user's id.
        putParam("id",String.valueOf(photoId));
        request(OkHttpUtils.post());
    }

    @Override
    public String getUrl() {
        return ApiUrls.photoDeleteAltUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String tips) {
        Log.d("TAG", "doSuccesss!!!");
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
     * Callers receive the raw ViewResult and tip text; onFinish pairs with doAfter.
     */
    public interface RemoveItemCallback{
            void onFinish();
            void onSuccess(ViewResult result, String tips);
            void onFailure(ViewResult result,String tips);
    }
}
