/*
 * Logs in with a QQ or WeChat id. New or incomplete accounts go to RegisterInfoActivity; otherwise
 * the user is stored and MainActivity opens. login keeps the id, nickname and avatar in fields
 * because the registration screen needs them after the reply. It encrypts the parameter map into
 * haes and hdata the same way PhoneLoginTask does and posts to the same login URL. doSuccess
 * branches on the parsed LoginModel: isRegister leads to registration, and otherwise the user is
 * saved through an Rx chain that ends in handleSaved. The raw data is then parsed a second time
 * for an update flag, which can also open registration.
 */
package com.ixteren.bo.task;

import android.content.Intent;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.MainActivity;
import com.ixteren.bo.activity.RegisterInfoActivity;
import com.ixteren.bo.dao.UserDao;
import com.ixteren.bo.model.LoginModel;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.crypto.RequestEncryptor;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.LogUtil;
import com.ixteren.bo.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ThirdPartyLoginTask extends BaseTask {

    private BaseActivity activity;
    /**
     * These four fields are read only by openRegisterInfo.
     */
    private String qqId;
    private String wechatId;
    private String nickname;
    private String avatarUrl;

    @Override
    public Object getEntity() {
        return buildEntity();
    }

    public ThirdPartyLoginTask(BaseActivity activity){
        this.activity = activity;
    }

    public void login(String qqId, String wechatId,String nickname,String avatarUrl) {
        this.qqId = qqId;
        this.wechatId = wechatId;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;

        Map<String,String> params=new HashMap<>();
        // Blank ids are left out of the map, so a request can carry qq, wechat, both or neither.
        if(!StringUtil.isBlank(qqId)){
            params.put("qq",qqId);
        }
        if(!StringUtil.isBlank(wechatId)){
            params.put("wechat",""+wechatId);
        }
        params.put("packId",AppGlobals.pageSize);
        params.putAll(ApiUrls.getDeviceParams());
        String json = JsonUtil.Object2Json(params);
        // Has two slots so putParam still gets values if encryption throws; both are then null.
        String[] result = new String[2];
        try {
            result = RequestEncryptor.encryptParams(json);
        } catch (Exception e) {
            LogUtil.e("加密签名串失败");
        }
        putParam("haes", result[0]);
        putParam("hdata", result[1]);
        // No progress dialog is shown here, although doAfter dismisses one.
        request(OkHttpUtils.post());
    }

    @Override
    public String getUrl() {
        return ApiUrls.loginUrl;
    }

    @Override
    public void doSuccess(ViewResult viewResult, String resultMsg) throws JSONException {
        if(!StringUtil.isBlank(resultMsg)) {
            activity.showCustomToast(resultMsg);
        }

        LoginModel loginResult = viewResult.getData() == null ? null : JsonUtil.Json2T(viewResult.getData().toString(), LoginModel.class);
        if (loginResult == null) {
            activity.showCustomToast("登录数据异常");
        } else if (loginResult.isRegister()) {
            openRegisterInfo();
        } else {
            UserModel user = loginResult.getUser();
            if (user == null) {
                activity.showCustomToast("登录数据异常");
            } else {
                user.setIsMe(true);
                // As in PhoneLoginTask, observeOn comes before map, so the storage step and the
                // subscriber run on the main thread; only the emission happens on an io thread.
                Observable.just(user).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Func1<UserModel, Boolean>() {

                            @Override
                            public Boolean call(UserModel t) {
                                AppGlobals.setCurrentUser(UserDao.getInstance(activity).saveOrUpdateUser(t));
                                AppGlobals.getCurrentUser().setVipModel(t.getVipModel());
                                AppGlobals.setLevelPrivilege(t.getLevelPrivilegeModel());
                                return AppGlobals.getCurrentUser() != null;
                            }
                        })
                        .subscribe(new rx.Subscriber<Boolean>() {

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                activity.showCustomToast("用户资料存储失败---"+e.getMessage());
                            }

                            @Override
                            public void onNext(Boolean result) {
                                handleSaved(result);
                            }
                        });
                // This runs right after subscribe and does not wait for the storage result, so
                // with update true RegisterInfoActivity starts first and MainActivity can start
                // later when handleSaved runs.
                JSONTokener jsonParser = new JSONTokener(viewResult.getData().toString());
                try {
                    JSONObject person = (JSONObject) jsonParser.nextValue();

                    // optBoolean gives false when update is missing or not a boolean, so those
                    // replies skip registration.
                    if (person.optBoolean("update")) {
                        openRegisterInfo();
                    }else {
                        JSONObject config = person.optJSONObject("update");
                    }
                } catch (com.alibaba.fastjson.JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    private void handleSaved(boolean result) {
        if(result) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        } else {
            activity.showCustomToast("用户资料存储失败");
        }
    }

    @Override
    public void doFail(ViewResult error, String resultMsg) {
        activity.showCustomToast(resultMsg);
    }

    @Override
    public void doAfter() {
        activity.dismissProgressDialog();
    }

    @Override
    public void doLogin() {
        activity.logout();
    }

    public ViewResult buildEntity() {
        return null;
    }

    private void openRegisterInfo() {
        // type is always 2 here; the extras carry whatever login received, including null for the
        // provider that was not used.
        activity.startActivity(new Intent(activity, RegisterInfoActivity.class)
                .putExtra("qq", qqId)
                .putExtra("wechat", wechatId)
                .putExtra("nick", nickname)
                .putExtra("face", avatarUrl)
                .putExtra("type", 2));
    }

}
