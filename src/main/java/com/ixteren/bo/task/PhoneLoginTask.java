/*
 * Logs in with a country code, phone number and password, then stores the returned user and opens
 * MainActivity. login packs the credentials, packId and the device parameters into a map and
 * serialises it to JSON. It sends the two strings from RequestEncryptor.encryptParams as haes and
 * hdata in a POST, and shows a progress dialog that doAfter dismisses. On success the user is
 * saved through UserDao and installed in AppGlobals together with its VIP and level privilege
 * data. handleSaved then receives whether a current user now exists.
 */
package com.ixteren.bo.task;

import android.content.Intent;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.MainActivity;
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

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PhoneLoginTask extends BaseTask {

    private BaseActivity activity;

    @Override
    public Object getEntity() {
        return buildEntity();
    }

    public PhoneLoginTask(BaseActivity activity) {
        this.activity = activity;
    }

    public void login(int ccode, String phone,String passwd) {
        Map<String,String> params=new HashMap<>();
        params.put("ccode",""+ccode);
        // ""+ turns a null phone or password into the text "null" instead of leaving the key out.
        params.put("phone",""+phone);
        params.put("passwd",""+passwd);
        // packId is taken from AppGlobals.pageSize as it stands.
        params.put("packId",AppGlobals.pageSize);
        params.putAll(ApiUrls.getDeviceParams());
        String json = JsonUtil.Object2Json(params);
        // Pre-sized so the two putParam calls below still have slots if encryption throws; both
        // values are then null.
        String[] result = new String[2];
        try {
            result = RequestEncryptor.encryptParams(json);
        } catch (Exception e) {
            LogUtil.e("加密签名串失败");
        }
        // haes gets the first element from encryptParams and hdata the second.
        putParam("haes", result[0]);
        putParam("hdata", result[1]);
        activity.showProgressDialog(activity);
        request(OkHttpUtils.post());
    }

    @Override
    public String getUrl() {
        return ApiUrls.loginUrl;
    }

    @Override
    public void doSuccess(ViewResult viewResult, String resultMsg) {
        if (!StringUtil.isBlank(resultMsg)) {
            activity.showCustomToast(resultMsg);
        }
        // Missing data and data that parses to null both fall through to the error toast in the
        // else branch.
        LoginModel loginResult =  viewResult.getData() == null ? null : JsonUtil.Json2T(viewResult.getData().toString(), LoginModel.class);
        if (loginResult != null && loginResult.getUser() != null) {
            UserModel user=loginResult.getUser();
            if (user == null) {
                activity.showCustomToast("登录数据异常");
            } else {
                // Marks the user as the logged-in one before it is stored.
                user.setIsMe(true);
                // observeOn comes before map, so the map step and the subscriber both run on the
                // Android main thread; only the emission of the single user happens on the new
                // thread.
                Observable.just(user).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Func1<UserModel, Boolean>() {

                            @Override
                            public Boolean call(UserModel t) {
                                // The object returned by saveOrUpdateUser becomes the current
                                // user, and the VIP model is then set on it from the server's
                                // object t.
                                AppGlobals.setCurrentUser(UserDao.getInstance(activity).saveOrUpdateUser(t));
                                AppGlobals.getCurrentUser().setVipModel(t.getVipModel());
                                AppGlobals.setLevelPrivilege(t.getLevelPrivilegeModel());

                                // A false result makes handleSaved show the storage-failure toast
                                // instead of opening MainActivity.
                                return AppGlobals.getCurrentUser() !=null;
                            }

                        })
                        .subscribe(new rx.Subscriber<Boolean>() {

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Any exception thrown in the map step arrives here, and its
                                // message is appended to the toast.
                                activity.showCustomToast("用户资料存储失败---"+e.getMessage());
                            }

                            @Override
                            public void onNext(Boolean result) {
                                handleSaved(result);
                            }
                        });
            }
        } else {
            activity.showCustomToast("登录数据异常");
        }
    }

    /**
     * On true it starts MainActivity and finishes the login activity, so Back does not return to
     * the login screen.
     */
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
        // Leaves re-login to the activity's logout.
        activity.logout();
    }

    public ViewResult buildEntity() {
        return null;
    }

}
