/*
 * Saves the say-hi switch. setSayHi remembers the requested state and sends it with the current
 * user's id as a GET. On a success that carries data, the settings screen is told to apply that
 * same state.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.activity.SettingActivity;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.StringUtil;

public class SayHiSwitchTask extends BaseTask {
    private SettingActivity activity;
    /**
     * Holds the value sent in setSayHi, so doSuccess can apply it without reading it from the
     * reply.
     */
    private int switchState;

    @Override
    public Object getEntity() {
        return emptyResult();
    }

    public SayHiSwitchTask(SettingActivity activity) {
        this.activity = activity;
    }

    /**
     * No dialog is shown for this request, which is why doAfter is empty.
     */
    public void setSayHi(int switchState) {
        this.switchState = switchState;
        putParam(ApiUrls.getCommonParams());
        putParam("userId", String.valueOf(AppGlobals.getCurrentUser().getUserId()));
        putParam("sayHiSwitch", switchState + "");
        request(OkHttpUtils.get());
    }

    @Override
    public String getUrl() {
        return ApiUrls.settingSaveUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String tips) {
        if (!StringUtil.isBlank(tips)) {
            activity.showCustomToast(tips);
        }
        // A success without data leaves the screen's switch as it was. For example, asking for 1
        // and getting null data keeps the old value.
        if (result.getData() != null) {
            activity.setSayHiState(switchState);
        }
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        activity.showCustomToast(msg);
    }

    @Override
    public void doAfter() {
    }

    @Override
    public void doLogin() {
        activity.logout();
    }

    public ViewResult emptyResult() {
        return null;
    }
}
