/*
 * Sends the user's chosen chat mode and updates MainActivity according to whether the server
 * accepted it. The requested mode is kept in a field. doSuccess applies exactly that value when
 * the result is ok, and otherwise asks the activity to redraw its state view. doAfter does
 * nothing.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.MainActivity;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.StringUtil;

public class ChatModeTask extends BaseTask {

    /**
     * Set before the request so that doSuccess applies the value that was requested.
     */
    private int mode;
    private MainActivity activity;

    public ChatModeTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object getEntity() {
        return defaultResult();
    }

    public void requestChatMode(int chatMode) {
        mode = chatMode;
        putParam(ApiUrls.getCommonParams());
        putParam("userId", String.valueOf(AppGlobals.getCurrentUser().getUserId()));
        putParam("mode", "" + mode);
        request(OkHttpUtils.httpGet());
    }

    @Override
    public String getUrl() {
        return ApiUrls.modeUpdateUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String tips) {
        if (!StringUtil.isBlank(tips)) {
            activity.showCustomToast(tips);
        }

        // doSuccess can still receive a result that is not ok. In that case the view is restored
        // rather than switched to the new mode.
        if (result.isOk()) {
            activity.setModeState(mode);
        } else {
            activity.updateStateView();
        }
    }

    @Override
    public void doFail(ViewResult result, String tips) {
        activity.showCustomToast(tips);
    }

    @Override
    public void doLogin() {

    }

    public ViewResult defaultResult() {
        return null;
    }

    @Override
    public void doAfter() {

    }
}
