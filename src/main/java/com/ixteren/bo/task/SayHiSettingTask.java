/*
 * Reads the current user's say-hi switch from the settings query endpoint and pushes it into
 * SettingActivity. doSuccess extracts sayHiSwitch from the data object. A login-required result
 * logs the activity out, and doAfter does nothing.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.SettingActivity;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SayHiSettingTask extends BaseTask {

    private SettingActivity activity;

    public SayHiSettingTask(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object getEntity() {
        return defaultResult();
    }

    public void requestSayHiSetting() {
        putParam(ApiUrls.getCommonParams());
        putParam("userId",String.valueOf(AppGlobals.getCurrentUser().getUserId()));
        request(OkHttpUtils.httpGet());
    }

    @Override
    public String getUrl() {
        return ApiUrls.settingQueryUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String tips) throws JSONException {
        if (!StringUtil.isBlank(tips)) {
            activity.showCustomToast(tips);
        }

        // Skipped when data is null, which leaves the activity's current switch state as it is.
        if(result.getData()!=null){
            JSONObject object=new JSONObject(result.getData().toString());
            // optInt yields 0 when sayHiSwitch is missing or not numeric, so the activity then
            // receives 0.
            int sayHi=object.optInt("sayHiSwitch");
            activity.setSayHiState(sayHi);
        }
    }

    @Override
    public void doFail(ViewResult result, String tips) {
        activity.showCustomToast(tips);
    }

    @Override
    public void doLogin() {
        activity.logout();
    }

    public ViewResult defaultResult() {
        return null;
    }

    @Override
    public void doAfter() {

    }
}
