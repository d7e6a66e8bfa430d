/*
 * Requests a random match for the current user, or a specific target user through loadMatchTarget,
 * and hands the parsed UserModel to the MatchingActivity. Both load methods add the common
 * parameters and the current user's id before calling request against randomMatchUrl. doSuccess
 * shows any tip, parses the data and calls showUser. doFail only toasts the tip, and doLogin and
 * doAfter do nothing here.
 */
package com.ixteren.bo.task;

import android.util.Log;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.activity.MatchingActivity;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.StringUtil;

public class MatchingTask extends BaseTask {
    private MatchingActivity activity;

    @Override
    public Object getEntity() {
        return newResult();
    }


    public MatchingTask(MatchingActivity activity) {
        this.activity = activity;
    }


    public void loadMatch(){
        putParam(ApiUrls.getCommonParams());
        // AppGlobals.getCurrentUser() must be non-null when this runs, because its id is read
        // directly.
        putParam("userId", String.valueOf(AppGlobals.getCurrentUser().getUserId()));
        request(OkHttpUtils.getRequest());
    }


    public void loadMatchTarget(long targetId){
        putParam(ApiUrls.getCommonParams());
        putParam("userId", String.valueOf(AppGlobals.getCurrentUser().getUserId()));
        // Same request as loadMatch with an extra toUserId, so the server receives both ids; for
        // example, targetId 42 is sent as the string "42".
        putParam("toUserId", String.valueOf(targetId));
        request(OkHttpUtils.getRequest());
    }


    @Override
    public String getUrl() {
        return ApiUrls.randomMatchUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String tips) {
        Log.d("TAG", "doSuccess==============================");

        if (!StringUtil.isBlank(tips)) {
            activity.showCustomToast(tips);
        }

        // A null payload and a payload that parses to null both lead to the error toast below, so
        // showUser is only ever called with a non-null model.
        UserModel data = result.getData() == null ? null : JsonUtil.Json2T(result.getData().toString(), UserModel.class);
        if (data == null) {
            activity.showCustomToast("返回数据异常");
            return;
        }
        activity.showUser(data);

    }

    @Override
    public void doFail(ViewResult result, String tips) {
        Log.d("TAG", "doFail==============================");
        activity.showCustomToast(tips);
    }

    @Override
    public void doLogin() {
    }

    @Override
    public void doAfter() {

    }

    public ViewResult newResult() {
        return null;
    }


}
