/*
 * Registers a phone account by sending one encrypted payload, then saves the returned user and
 * opens the main screen. submitRegister collects the fields and device parameters into a map,
 * serializes it to JSON, and sends the two parts produced by RequestEncryptor as haes and hdata.
 * On success the parsed UserModel is marked as the user's own and saved through UserDao in an
 * AsyncJob that also updates AppGlobals. The finishing step closes any open login and register
 * screens, starts MainActivity and finishes this one.
 */
package com.ixteren.bo.task;

import android.content.Intent;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.NewLoginActivity;
import com.ixteren.bo.activity.MainActivity;
import com.ixteren.bo.activity.RegisterActivity;
import com.ixteren.bo.activity.RegisterInfoActivity;
import com.ixteren.bo.crypto.RequestEncryptor;
import com.ixteren.bo.dao.UserDao;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.AsyncJob;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.LogUtil;
import com.ixteren.bo.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class RegisterInfoTask extends BaseTask {
    private RegisterInfoActivity activity;

    @Override
    public Object getEntity() {
        return newResult();
    }

    public RegisterInfoTask(RegisterInfoActivity activity) {
        this.activity = activity;
    }


    public void submitRegister(int ccode,String phone,String password,int sex, String code, int registerType){
        Map<String,String> map = new HashMap<>();
        map.put("ccode",""+ccode);
        map.put("phone",""+phone);
        map.put("passwd",""+password);
        map.put("sex",""+sex);
        // registerType 2 sends the type and leaves out the verification code. Any other value
        // sends code and no registerType key, so 1 yields a map with code only.
        if (registerType == 2){
            map.put("registerType", ""+registerType);
        }else {
            map.put("code",""+code);
        }
        map.put("packId", AppGlobals.pageSize);
        map.putAll(ApiUrls.getDeviceParams());
        // Every value is a String in one flat map, so the JSON is an object of string values; for
        // example, sex 1 is sent as "1".
        String data = JsonUtil.Object2Json(map);
        String[] paramList = new String[2];
        try {
            paramList = RequestEncryptor.encryptParams(data);
        } catch (Exception e) {
            LogUtil.e("加密签名串失败");
        }
        // The first element of the encrypted result goes out as haes and the second as hdata.
        putParam("haes", paramList[0]);
        putParam("hdata", paramList[1]);
        activity.showProgressDialog(activity);
        request(OkHttpUtils.post());
    }


    @Override
    public String getUrl() {
        return ApiUrls.registerUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String tips) {
        if (!StringUtil.isBlank(tips)) {
            activity.showCustomToast(tips);
        }
        // With no payload only the tip is shown, and no save or navigation happens.
        if (result.getData() == null) {
            return;
        }
        final UserModel user = JsonUtil.Json2T(result.getData().toString(), UserModel.class);

        if(user != null){
            user.setIsMe(true);
        }


        // The save is handed to AsyncJob's doInBackground step and the screen change to
        // doWhenFinished, which receives the value doAsync returns.
        new AsyncJob.AsyncJobBuilder<>().doInBackground(new AsyncJob.AsyncAction() {
            @Override
            public Object doAsync() {


                if (user == null) {
                    return false;
                }
                // The instance returned by saveOrUpdateUser becomes the current user. Next,
                // vipModel from the parsed user is set on that instance, and the parsed level
                // privilege is stored globally.
                AppGlobals.setCurrentUser(UserDao.getInstance(activity).saveOrUpdateUser(user));

                AppGlobals.getCurrentUser().setVipModel(user.getVipModel());
                AppGlobals.setLevelPrivilege(user.getLevelPrivilegeModel());
                return true;
            }
        }).doWhenFinished(new AsyncJob.AsyncResultAction() {
            @Override
            public void onResult(Object o) {
                // doAsync returns a Boolean on every branch, which keeps this cast valid.
                onSaved( (Boolean)o);
            }

            public void onSaved(Boolean saved ){
                // Each lookup runs again to call finish, and screens that are not open are
                // skipped.
                if (BaseActivity.findActivity(NewLoginActivity.class) != null) {
                    BaseActivity.findActivity(NewLoginActivity.class).finish();
                }
                if (BaseActivity.findActivity(RegisterActivity.class) != null) {
                    BaseActivity.findActivity(RegisterActivity.class).finish();
                }
                // register carries 1002, and isinstallad carries the activity's getAdvertChecked
                // value for MainActivity to read.
                activity.startActivity(new Intent(activity, MainActivity.class )
                        .putExtra("register", 1002)
                        .putExtra("isinstallad", activity.getAdvertChecked())

                );
                activity.finish();

            }
        }).create().start();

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

    }



    public ViewResult newResult() {
        return null;
    }
}
