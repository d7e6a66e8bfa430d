/*
 * Runs the automatic login for MainActivity: autoLogin posts the common parameters to the
 * auto-login URL behind a loading dialog. doSuccess stores the returned user profile as the
 * current user and then logs into the IM room service. A reply that carries a profile goes through
 * an RxJava chain that saves the user before calling loginIm, while a reply with no data calls
 * loginIm at once. A bad profile, a storage error or a failed request each shows a toast and
 * broadcasts the LOGIN_FAIL intent.
 */
package com.ixteren.bo.task;

import android.content.Intent;

import com.ixteren.bo.ApiUrls;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.MCApplication;
import com.ixteren.bo.im.RoomManager;
import com.ixteren.bo.activity.MainActivity;
import com.ixteren.bo.dao.UserDao;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.net.BaseTask;
import com.ixteren.bo.net.ViewResult;
import com.ixteren.bo.net.okhttp.OkHttpUtils;
import com.ixteren.bo.util.JsonUtil;
import com.ixteren.bo.util.LogUtil;
import com.ixteren.bo.util.StringUtil;

import rx.android.schedulers.AndroidSchedulers;

public class AutoLoginTask extends BaseTask {
    private MainActivity activity;

    @Override
    public Object getEntity() {
        // getResult always returns null here, so getEntity yields null too.
        return getResult();
    }

    public AutoLoginTask(MainActivity activity) {
        this.activity = activity;
    }

    public void autoLogin(){
        putParam(ApiUrls.getCommonParams());
        activity.showLoadingDialog(activity);
        request(OkHttpUtils.post());
    }

    @Override
    public String getUrl() {
        return ApiUrls.autoLoginUrl;
    }

    @Override
    public void doSuccess(ViewResult result, String msg) {
        LogUtil.d("自动登录成功");
        activity.updateStateView();
        if (!StringUtil.isBlank(msg)) {
            activity.showCustomToast(msg);
        }
        if (result.getData() != null) {
            // A null or unparsable profile takes the branch below, which ends the login with
            // LOGIN_FAIL instead of logging into IM.
            UserModel userModel = JsonUtil.Json2T(result.getData().toString(), UserModel.class);
            if (userModel == null) {
                activity.showCustomToast("自动登录数据异常");
                MCApplication.getInstance().sendBroadcast(new Intent("com.ixteren.bo.LOGIN_FAIL"));
            } else {
                userModel.setIsMe(true);
                // The usersig and token are copied from the user already held in AppGlobals, so
                // the saved record keeps the usersig that loginIm reads back.
                userModel.setUsersig(AppGlobals.getCurrentUser().getUsersig());
                userModel.setToken(AppGlobals.getCurrentUser().getToken());
                // Because map is placed after observeOn, saveUser runs on the Android main thread,
                // as do the subscriber callbacks.
                rx.Observable.just(userModel)
                        .subscribeOn(rx.schedulers.Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new rx.functions.Func1() {
                            @Override
                            public Object call(Object o) {
                                return saveUser((UserModel) o);
                            }

                            public Boolean saveUser(UserModel userModel) {
                                // The object returned by saveOrUpdateUser becomes the current
                                // user, so the VIP model is copied onto that stored object
                                // afterwards, and the Boolean reports whether a current user is
                                // now set.
                                AppGlobals.setCurrentUser(UserDao.getInstance(activity).saveOrUpdateUser(userModel));
                                AppGlobals.getCurrentUser().setVipModel(userModel.getVipModel());
                                AppGlobals.setLevelPrivilege(userModel.getLevelPrivilegeModel());
                                return AppGlobals.getCurrentUser() != null;
                            }
                        })
                        .subscribe(new rx.Subscriber() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // An exception thrown while saving arrives here and ends the login
                                // with LOGIN_FAIL.
                                activity.showCustomToast("用户资料存储失败---" + e.getMessage());
                                MCApplication.getInstance().sendBroadcast(new Intent("com.ixteren.bo.LOGIN_FAIL"));
                            }

                            @Override
                            public void onNext(Object o) {
                                startImLogin((Boolean) o);
                            }

                            public void startImLogin(Boolean saved) {
                                LogUtil.d("开始登录IM");
                                loginIm();
                            }
                        });
            }
        } else {
            // 没有接口数据仍然继续登陆IM
            LogUtil.d("开始登录IM");
            // With no profile data, the IM login uses whichever user AppGlobals already holds.
            loginIm();
        }
    }

    private void loginIm() {
        // Posting to the UI thread lets loginIm be called from any thread; init runs before login
        // on every call, and the user id is sent as text.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RoomManager.getInstance().init();
                RoomManager.getInstance().login(AppGlobals.getCurrentUser().getUserId() +"", AppGlobals.getCurrentUser().getUsersig());
            }
        });

    }

    @Override
    public void doFail(ViewResult result, String msg) {
        LogUtil.d(msg);
        activity.showCustomToast(msg);
        // This is the same LOGIN_FAIL broadcast that doSuccess sends for bad data and storage
        // errors.
        MCApplication.getInstance().sendBroadcast(new Intent("com.ixteren.bo.LOGIN_FAIL"));
    }

    @Override
    public void doAfter() {

    }

    @Override
    public void doLogin() {
        LogUtil.d("doLogin");
        // This task answers the doLogin hook by logging the activity out.
        activity.logout();
    }

    public ViewResult getResult() {
        return null;
    }
}
