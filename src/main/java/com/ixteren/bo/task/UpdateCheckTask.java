/*
 * Checks the boot configuration for an app update and shows UpdateDialog when one is offered. A
 * progress dialog runs during the request, and doAfter dismisses it. doSuccess parses ConfigModel.
 * Only when its update entry exists with a non-blank url does it store the offered version in
 * preferences and post the dialog to the UI thread.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.dialog.UpdateDialog;
import com.ixteren.bo.model.ConfigModel;
import com.ixteren.bo.model.UpdateModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.PropertiesUtil;
import com.ixteren.bo.util.StringUtil;

public class UpdateCheckTask extends BaseTask {

    private BaseActivity activity;

    public UpdateCheckTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object getEntity() {
        return defaultResult();
    }

    public void requestUpdateCheck() {
        putParam(ApiUrls.getCommonParams());
        activity.showProgressDialog(activity);
        request(OkHttpUtils.httpGet());
    }

    @Override
    public String getUrl() {
        // Same endpoint as ConfigTask; this task acts only on the update section.
        return ApiUrls.bootConfigUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String tips) {
        if (result.getData() == null) {
            return;
        }
        ConfigModel model = JsonUtil.Json2T(result.getData().toString(), ConfigModel.class);
        final UpdateModel updateModel = model.getUpdate();
        // A missing update entry or blank url means nothing is stored or shown.
        if (updateModel != null && StringUtil.isNotBlank(updateModel.getUrl())) {
            // The version is saved before the dialog is created.
            PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.APP_Version,updateModel.getVersion());
            // Posted through runOnUiThread so the dialog is built on the main thread whichever
            // thread doSuccess runs on.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UpdateDialog updateDialog = new UpdateDialog(activity, updateModel);
                    try {
                        // An exception while showing the dialog is printed and swallowed, so
                        // doSuccess still returns normally.
                        updateDialog.showDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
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
        activity.dismissProgressDialog();
    }
}
