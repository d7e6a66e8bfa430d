/*
 * Runs a sign-in screen with a login tab and a register tab, and offers four ways in: account and
 * password, SIM-based phone validation, QQ, and WeChat through ShareSDK. All taps arrive at
 * onClick, which validates input or starts one of these flows. For QQ and WeChat, the user ids,
 * name and icon are kept in fields shared by loginWithPlatform and the ShareSDK callbacks.
 * submitThirdPartyLogin reads them, so they must be set before it is posted. Failure, cancel and
 * cached-id notices travel as numbered messages through UIHandler into handleMessage, which also
 * dismisses the progress dialog shown at the start of a platform login.
 */
package com.ixteren.bo.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.tools.utils.UIHandler;
import com.ixteren.bo.AppGlobals;
import com.ixteren.bo.R;
import com.ixteren.bo.dao.UserDao;
import com.ixteren.bo.model.UserModel;
import com.ixteren.bo.task.PhoneLoginTask;
import com.ixteren.bo.task.ThirdPartyLoginTask;
import com.ixteren.bo.util.StringUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Handler.Callback receives the numbered UIHandler messages. PlatformActionListener receives
 * ShareSDK results for showUser requests.
 */
public class NewLoginActivity extends BaseActivity implements Handler.Callback, PlatformActionListener {

    @Bind(R.id.loginAccount)
    EditText account;

    @Bind(R.id.loginPassword)
    EditText password;

    @Bind({R.id.title_login, R.id.title_register})
    List<TextView> titles;

    @Bind({R.id.v_login, R.id.v_register})
    List<View> title_lines;

    @Bind({R.id.rl_login_content, R.id.rl_register_content})
    List<View> contents;

    @Bind(R.id.rl_wx_register)
    ImageView rl_wx_register;

    @Bind(R.id.rl_qq_register)
    ImageView rl_qq_register;

    @Bind(R.id.btn_validatephone)
    Button btn_validatephone;

    @Bind(R.id.tv_others_register)
    TextView tv_others_register;

    /**
     * This field is shared by every navigation path and only holds the most recently built intent.
     */
    Intent intent;


    /**
     * Both ids start empty and are reset by clearPlatformAccounts before each platform login, so
     * only the platform just used gets a value and the other stays empty.
     */
    private String qqUserId = "";
    private String wechatUserId = "";
    /**
     * userName and userIcon are overwritten on each path that reaches submitThirdPartyLogin, and
     * are not reset between attempts.
     */
    private String userName;
    String userIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newlogin);
        // Binding must follow setContentView so that the finder can locate the layout's views.
        ButterKnife.bind(this);
        com.jaeger.library.StatusBarUtil.setTranslucent(this, 50);
        // When the isCloseAll extra is true, the current user is cleared both from AppGlobals and
        // from UserDao storage before finishOthers runs. The default false leaves the session as
        // it is.
        if (getIntent().getBooleanExtra("isCloseAll", false)) {
            AppGlobals.setCurrentUser((UserModel) null);
            UserDao.getInstance(this).clear();
            finishOthers(this);
        }
        underlineRegisterText();

    }

    /*
            设置文字下划线
            */
    private void underlineRegisterText() {
        // setFlags replaces the paint's whole flag set with UNDERLINE_TEXT_FLAG rather than adding
        // the flag.
        tv_others_register.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /*
     * 验证手机号码
     */
    private void validatePhone() {

        // Validation succeeds only when the SIM serial is non-empty, the line number is non-null,
        // and its normalized form is non-empty. Every other case, including a SIM with no stored
        // number, goes to onPhoneValidationFailed. These TelephonyManager reads need the
        // phone-state permission to be granted.
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String iccid = tm.getSimSerialNumber();

        if (iccid != null && !TextUtils.isEmpty(iccid) && tm.getLine1Number() != null) {
            String phone_number = normalizePhone(tm.getLine1Number());
            String deviceid = tm.getDeviceId();
            if (phone_number != null && !TextUtils.isEmpty(phone_number)) {
                onPhoneValidated(phone_number, deviceid);
            } else {
                onPhoneValidationFailed();
            }
        } else {
            onPhoneValidationFailed();
        }
    }

    /**
     * The device id is passed on even if it is null; only the phone number was checked.
     */
    private void onPhoneValidated(String phone_number, String deviceid) {
        Toast.makeText(NewLoginActivity.this, "验证成功", Toast.LENGTH_SHORT).show();
        intent = new Intent(NewLoginActivity.this, ValidatePhoneSuccessActivity.class);
        intent.putExtra("phone", phone_number);
        intent.putExtra("deviceid", deviceid);
        startActivity(intent);
    }

    private void onPhoneValidationFailed() {
        Toast.makeText(NewLoginActivity.this, "验证失败，请使用手机验证码注册！", Toast.LENGTH_SHORT).show();
        //验证失败，跳转注册
        intent = new Intent(NewLoginActivity.this, RegisterActivity.class);
        startActivity(intent);
    }

    /**
     * Removes spaces, then strips each known prefix at most once, in the listed order. For
     * example, "+86 17951 13812345678" becomes "+861795113812345678", then "1795113812345678"
     * after +86, then "13812345678" after 17951. Only literal spaces are removed, so dashes stay.
     * A null argument fails at replaceAll, which is why the caller checks for null first.
     */
    public String normalizePhone(String phoneNumber) {
        String s = phoneNumber.replaceAll(" ", "");
        if (s.startsWith("+86")) {
            s = s.substring("+86".length());
        }

        if (s.startsWith("0086")) {
            s = s.substring("0086".length());
        }

        if (s.startsWith("17951")) {
            s = s.substring("17951".length());
        }

        if (s.startsWith("17909")) {
            s = s.substring("17909".length());
        }

        if (s.startsWith("17911")) {
            s = s.substring("17911".length());
        }

        if (s.startsWith("12593")) {
            s = s.substring("12593".length());
        }

        return s;
    }


    /**
     * One handler serves every bound view; each case must match an id listed in the annotation for
     * the binder to route the click here.
     */
    @OnClick({R.id.forget_password_tv, R.id.ll_login, R.id.ll_register, R.id.btn_validatephone, R.id.tv_others_register, R.id.tv_login, R.id.rl_qq_register, R.id.rl_wx_register})
    public void onClick(View v) {
        String account_str;
        String pass_str;
        switch (v.getId()) {
            case R.id.forget_password_tv:
                startActivity(new Intent(this, ForgetPasswordOneActivity.class));
                break;
            case R.id.ll_login:
                switchTab(0);
                break;
            case R.id.ll_register:
                switchTab(1);
                break;
            case R.id.btn_validatephone:
                validatePhone();
                break;
            case R.id.tv_others_register:
                intent = new Intent(NewLoginActivity.this, RegisterActivity.class);
                startActivity(intent);
                break;
            // The checks run in this order: blank, digits only, mobile format, then a password
            // length of 6 to 12 inclusive. The first failure shows a toast and returns, so no task
            // is started. The country code is fixed at 86.
            case R.id.tv_login:
                account_str = account.getText().toString();
                pass_str = password.getText().toString();
                if (StringUtil.isBlank(account_str) || StringUtil.isBlank(pass_str)) {
                    showCustomToast("账号或密码不能为空");
                    return;
                }
                if (!StringUtil.isNumeric(account_str)) {
                    showCustomToast("账号必须为数字哦~");
                    return;
                }
                if (!StringUtil.isMobileNO(account_str)) {
                    showCustomToast("请输入正确的手机号码~");
                    return;
                }
                if (pass_str.length() < 6 || pass_str.length() > 12) {
                    showCustomToast("请输入6-12位密码~");
                    return;
                }
                new PhoneLoginTask(NewLoginActivity.this).login(86, account_str, pass_str);
                break;
            // The progress dialog shown here is dismissed either by submitThirdPartyLogin or by
            // handleMessage when the platform reports a cancel or error.
            case R.id.rl_qq_register:
                showProgressDialog(this);
                clearPlatformAccounts();
                loginWithPlatform(new QQ(NewLoginActivity.this));
                break;
            case R.id.rl_wx_register:
                showProgressDialog(this);
                clearPlatformAccounts();
                loginWithPlatform(new Wechat(NewLoginActivity.this));
                break;
        }
    }

    /**
     * Resets both tabs to the unselected colour and hides them, then highlights the given index.
     * position must be 0 or 1, because each list holds exactly two views.
     */
    private void switchTab(int position) {
        for (int i = 0; i < 2; i++) {
            title_lines.get(i).setVisibility(View.GONE);
            titles.get(i).setTextColor(ContextCompat.getColor(this, R.color.text_default_l));
            contents.get(i).setVisibility(View.GONE);
        }
        title_lines.get(position).setVisibility(View.VISIBLE);
        titles.get(position).setTextColor(ContextCompat.getColor(this, R.color.text_default_d));
        contents.get(position).setVisibility(View.VISIBLE);
    }

    /**
     * When the platform already holds a valid session with a stored user id, the cached id, name
     * and icon are used with no new request. Otherwise this activity is registered as listener and
     * showUser is called, and the result arrives in onComplete, onError or onCancel with
     * ACTION_USER_INFOR.
     */
    private void loginWithPlatform(Platform platform) {
        if (platform.isValid()) {
            String userId = platform.getDb().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                String name = platform.getName();
                if (name.equals("QQ")) {
                    qqUserId = userId;
                } else if (name.equals("Wechat")) {
                    wechatUserId = userId;
                }
                // Message 1 makes handleMessage show the user-id-found toast and dismiss the
                // progress dialog.
                UIHandler.sendEmptyMessage(1, this);
                userName = platform.getDb().getUserName();
                userIcon = platform.getDb().getUserIcon();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        submitThirdPartyLogin();
                    }
                });
                return;
            }
        }
        platform.setPlatformActionListener(this);
        platform.SSOSetting(false);
        platform.showUser(null);
    }

    /**
     * Clears both stored ids and removes both platforms' saved accounts, so the next isValid check
     * in loginWithPlatform starts from no session for either platform.
     */
    private void clearPlatformAccounts() {
        qqUserId = "";
        wechatUserId = "";
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.removeAccount();
        ShareSDK.removeCookieOnAuthorize(true);

        Platform wx = ShareSDK.getPlatform(Wechat.NAME);
        wx.removeAccount();
        ShareSDK.removeCookieOnAuthorize(true);
    }

    /**
     * Dismisses the dialog first, then passes both ids, one of which is empty, to the login task
     * along with the name and icon.
     */
    private void submitThirdPartyLogin() {
        dismissProgressDialog();
        ThirdPartyLoginTask task = new ThirdPartyLoginTask(NewLoginActivity.this);
        task.login(qqUserId, wechatUserId, userName, userIcon);
    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        if (action == Platform.ACTION_USER_INFOR) {
            PlatformDb platDB = plat.getDb();
            String userId = platDB.getUserId();
            String name = plat.getName();
            if (name.equals("QQ")) {
                qqUserId = userId;
                userIcon = res.get("figureurl_qq_2").toString();
            } else if (name.equals("Wechat")) {
                wechatUserId = userId;
                userIcon = platDB.getUserIcon();
            }
            userName = platDB.getUserName();
            // Posting to the UI thread lets the dialog dismissal and the task start run on the
            // main thread whatever thread delivers this callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    submitThirdPartyLogin();
                }
            });
        }
        System.out.println(res);
        System.out.println("------User Name ---------" + plat.getDb().getUserName());
        System.out.println("------User ID ---------" + plat.getDb().getUserId());
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        Log.e("shareSdk", "onError");
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(4, this);
        }
        t.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(3, this);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        dismissProgressDialog();
        switch (msg.what) {
            case 1: {
                Toast.makeText(this, R.string.userid_found, Toast.LENGTH_SHORT).show();
            }
            break;
            case 2: {
                Toast.makeText(this, getString(R.string.logining, msg.obj),
                        Toast.LENGTH_SHORT).show();
                System.out.println("---------------");
            }
            break;
            case 3: {
                Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
                System.out.println("-------MSG_AUTH_CANCEL--------");
            }
            break;
            case 4: {
                Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT).show();
                System.out.println("-------MSG_AUTH_ERROR--------" + msg.toString());
            }
            break;
            case 5: {
                Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT).show();
                System.out.println("--------MSG_AUTH_COMPLETE-------");
            }
            break;
        }
        return false;
    }

}
