/*
 * Resets a password from a phone number, a new password and an SMS code, sending them encrypted
 * rather than as plain parameters. The fields are merged with the common params into one map,
 * serialized to JSON and passed to RequestEncryptor. Its two outputs become the only request
 * parameters. A progress dialog spans the request, and on success the activity shows a fixed
 * message and finishes.
 */
package com.ixteren.bo.task;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.activity.ForgetPasswordTwoActivity;
import com.ixteren.bo.crypto.RequestEncryptor;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class ResetPasswordTask extends BaseTask {

    private ForgetPasswordTwoActivity activity;

    public ResetPasswordTask(ForgetPasswordTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object getEntity() {
        return defaultResult();
    }

    public void requestResetPassword(String account, String pwd, String smsCode) {
        Map<String, String> map = new HashMap<>();
        map.putAll(ApiUrls.getCommonParams());
        // Concatenating with "" turns a null argument into the text "null" instead of omitting the
        // key.
        map.put("phone", "" + account);
        map.put("passwd", "" + pwd);
        map.put("code", "" + smsCode);

        // the parameters are sent encrypted as haes/hdata
        String json = JsonUtil.Object2Json(map);
        String[] result = new String[2];
        // An exception from encryption is logged and not rethrown.
        try {
            result = RequestEncryptor.encryptParams(json);
        } catch (Exception e) {
            LogUtil.e("加密签名串失败");
        }
        // Index 0 goes to haes and index 1 goes to hdata, so this order must match
        // RequestEncryptor's output.
        putParam("haes", result[0]);
        putParam("hdata", result[1]);

        activity.showProgressDialog(activity);
        request(OkHttpUtils.post());
    }

    @Override
    public String getUrl() {
        return ApiUrls.passwdUpdateUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String tips) {
        // The server tip is not shown here; a fixed message is shown instead.
        activity.showCustomToast("密码修改成功");
        activity.finish();
    }

    @Override
    public void doFail(ViewResult result, String tips) {
        activity.showCustomToast(tips);
    }

    @Override
    public void doAfter() {
        activity.dismissProgressDialog();
    }

    @Override
    public void doLogin() {
        activity.logout();
    }

    public ViewResult defaultResult() {
        return null;
    }
}
