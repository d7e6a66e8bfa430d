/*
 * Requests the boot configuration from the same endpoint as UpdateCheckTask, shows any non-blank
 * tip, and parses the returned data into ConfigModel. No progress dialog is shown, and failures
 * produce no toast.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.model.ConfigModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.StringUtil;

public class ConfigTask extends BaseTask {

    private BaseActivity activity;

    public ConfigTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object getEntity() {
        return defaultResult();
    }

    public void requestConfig() {
        putParam(ApiUrls.getCommonParams());
        request(OkHttpUtils.httpGet());
    }

    @Override
    public String getUrl() {
        return ApiUrls.bootConfigUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String tips) {
        if (!StringUtil.isBlank(tips)) {
            activity.showCustomToast(tips);
        }
        // A null payload returns early, before JsonUtil is called.
        if (result.getData() == null) {
            return;
        }
        ConfigModel configModel = JsonUtil.Json2T(result.getData().toString(), ConfigModel.class);
        if (configModel.getUpdate() != null) {

        }
    }

    @Override
    public void doFail(ViewResult result, String tips) {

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
