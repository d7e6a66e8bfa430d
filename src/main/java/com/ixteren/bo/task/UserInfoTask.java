/*
 * Sends the common parameters plus the current user's id as a GET to ApiUrls.heartBeatUrl; every
 * result hook is empty, so the request itself is the whole effect.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;

public class UserInfoTask extends BaseTask {

    @Override
    public Object getEntity() {
        return null;
    }

    public UserInfoTask() {

    }

    public void requestUserInfo() {
        putParam(ApiUrls.getCommonParams());
        // Needs a logged-in user, because getCurrentUser is dereferenced without a check.
        putParam("userId",String.valueOf(AppGlobals.getCurrentUser().getUserId()));
        request(OkHttpUtils.get());
    }

    @Override
    public String getUrl() {
        return ApiUrls.heartBeatUrl;
    }

    @Override
    public void doSuccess(ViewResult viewResult, String resultMsg) {

    }

    @Override
    public void doFail(ViewResult error, String resultMsg) {

    }

    @Override
    public void doAfter() {
    }

    @Override
    public void doLogin() {

    }

}
