/*
 * Robolectric tests that drive the start, login, registration, password-reset, main-screen and
 * identity-check screens against the inherited local server, whose answer each test sets per path.
 * Helpers wait for toasts, dialogs and started activities and read back the requests the app sent.
 * Each test acts on one screen, then builds the next activity from the Intent the previous one
 * started. Tests that change static state, such as stored adverts, ShareSDK sign-ins or the
 * activity stack, put it back in finally blocks or at their start, so later tests begin from the
 * same state.
 */
package com.ixteren.bo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixteren.bo.activity.AuthConfirmActivity;
import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.ForgetPasswordOneActivity;
import com.ixteren.bo.activity.ForgetPasswordTwoActivity;
import com.ixteren.bo.activity.MainActivity;
import com.ixteren.bo.activity.NewLoginActivity;
import com.ixteren.bo.activity.PermissionsActivity;
import com.ixteren.bo.activity.RegisterActivity;
import com.ixteren.bo.activity.RegisterInfoActivity;
import com.ixteren.bo.activity.StartActivity;
import com.ixteren.bo.activity.WebViewActivity;
import com.ixteren.bo.dao.UserDao;
import com.ixteren.bo.util.AdvertUtil;
import com.ixteren.bo.util.PropertiesUtil;
import com.ixteren.bo.util.SystemUtil;
import com.tencent.TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start and account: the splash advert, third-party login, register, forgotten password, the main screen's start, update, permissions and identity. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppRun {

    /**
     * The registration request path, checked by both registration flows after
     * RegisterInfoActivity.
     */
    private static final String REGISTER = "/api/encrypt/register";

    /**
     * Waits until any toast has been shown, then reads the text from the view with id toast_text
     * inside the latest toast's view. Toasts built without that layout cannot be read here.
     */
    private static String toast() throws Exception {
        waitFor(() -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        return ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /**
     * Polls until a showing dialog contains the given view id, then applies the same filter again
     * and returns the first match.
     */
    private static Dialog dialogWith(int viewId) throws Exception {
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(viewId) != null));
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(viewId) != null).findFirst().get();
    }

    /**
     * Returns every recorded request to exactly this path in the order the server kept them. Tests
     * use the size for counts and get(0).params for form fields.
     */
    private List<StandInServer.Recorded> sent(String path) {
        return server.getRequests().stream().filter(r -> r.path.equals(path)).collect(Collectors.toList());
    }

    /**
     * Takes started intents off the activity's queue until one targets the given class, discarding
     * the others on the way. It returns null when none matches, so a second call for the same
     * screen finds nothing.
     */
    private static Intent started(Activity activity, Class<?> screen) {
        ShadowActivity shadow = shadowOf(activity);
        for (Intent next = shadow.getNextStartedActivity(); next != null; next = shadow.getNextStartedActivity()) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
        }
        return null;
    }

    /**
     * Sets the text directly, with no focus change or key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Picking a sex opens a confirmation dialog. Its btn_neg button continues, and the helper
     * waits until RegisterInfoActivity finishes after registering.
     */
    private static void continueRegister(RegisterInfoActivity info, int sexButton) throws Exception {
        info.findViewById(sexButton).performClick();
        dialogWith(R.id.btn_neg).findViewById(R.id.btn_neg).performClick(); // 继续注册
        waitFor(info::isFinishing);
    }

    /** The device's media provider, as far as a camera request with a file output needs it (MediaStore.scanFile). */
    public static class MediaProvider extends ContentProvider {
        /**
         * Answers any call, whatever the method name, with the file path in arg wrapped as a file
         * Uri under Intent.EXTRA_STREAM.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    // the splash shows the advert that the last start's AdvertConfigTask stored; tapping it downloads the app (DownloadService)
    @Test
    public void splashShowsTheAnsweredAdvertAndItsTapDownloadsTheApp() throws Exception {
        // The advert link points at the server's own apk path, so the download reaches this test's
        // server and its body can be compared.
        String apk = SystemUtil.getMetaDataString("URL") + "/api/apk/game.apk";
        server.setData("/api/advert/config", "{\"typeAdverts\":[{\"type\":0,\"adverts\":[{\"id\":3,\"appName\":\"Game\","
                + "\"imageUrl\":\"http://localhost/ad.png\",\"linkUrl\":\"" + apk + "\"}]}]}");
        server.setBody("/api/apk/game.apk", "GAME-APK");
        // The first start has no stored advert and shows the logo, and its config request stores
        // the advert for the next start.
        StartActivity first = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(View.VISIBLE, first.findViewById(R.id.rl_imagelogo).getVisibility());
        waitFor(() -> PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.ADVERT, "").contains("Game"));
        try {
            // A second start now finds the stored advert and shows it instead of the logo.
            StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            assertEquals(View.VISIBLE, start.findViewById(R.id.rl_bg_advert).getVisibility());
            assertEquals(View.GONE, start.findViewById(R.id.rl_imagelogo).getVisibility());
            waitFor(() -> sent("/api/advert/expose/record").size() == 1);
            // advertSet is the JSON array of exposed advert ids, here only id 3.
            assertEquals("[3]", sent("/api/advert/expose/record").get(0).params.get("advertSet"));

            start.findViewById(R.id.image_advert_bg).performClick();
            // peek leaves the intent queued so that getNextStartedActivity can take it next.
            waitFor(() -> shadowOf(start).peekNextStartedActivity() != null
                    && Intent.ACTION_VIEW.equals(shadowOf(start).peekNextStartedActivity().getAction()));
            Intent install = shadowOf(start).getNextStartedActivity();
            // The VIEW intent's data is the downloaded file, whose content must equal the body
            // served for the apk path.
            assertEquals("GAME-APK", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath())));
        } finally { // AdvertUtil keeps the last adverts in a static field: leave none for later tests
            // Preferences are emptied before the AdvertUtil instance is dropped and created again.
            PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.ADVERT, "{}");
            AdvertUtil.dstoryInstance();
            AdvertUtil.getInstance();
        }
    }

    // QQ sign-in through ShareSDK, ThirdPartyLoginTask answers a new user, RegisterInfoActivity registers through SocialRegisterTask
    @Test
    public void qqLoginOfNewUserRegistersAndOpensMain() throws Exception {
        // Fixes the open id, nickname and avatar the QQ platform reports, and the finally block
        // clears them with nulls.
        ShareSDK.setSignIn(QQ.NAME, "qq-open-1", "QQ Ann", "http://localhost/face.png");
        try {
            // register true in the login answer leads to RegisterInfoActivity instead of the main
            // screen.
            server.setData("/api/encrypt/login", "{\"register\":true}");
            NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
            login.findViewById(R.id.rl_qq_register).performClick();
            Intent next = waitForStarted(login, RegisterInfoActivity.class);
            // The QQ open id and nickname travel to the profile step as Intent extras.
            assertEquals("qq-open-1", next.getStringExtra("qq"));
            assertEquals("QQ Ann", next.getStringExtra("nick"));
            // Only the presence of hdata is checked, not its content.
            assertTrue(sent("/api/encrypt/login").get(0).params.containsKey("hdata"));

            server.setData(REGISTER, "{\"userId\":77,\"nick\":\"QQ Ann\",\"sex\":2}");
            RegisterInfoActivity info = Robolectric.buildActivity(RegisterInfoActivity.class, next).setup().get();
            continueRegister(info, R.id.btn_sex_choose_girl);
            assertEquals(1, sent(REGISTER).size());
            // The stored user id comes from the register answer, so 77 shows that the response was
            // saved.
            assertEquals(77, UserDao.getInstance(info).getUser().getUserId());
            assertEquals(MainActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        } finally {
            ShareSDK.setSignIn(QQ.NAME, null, null, null);
        }
    }

    // WeChat sign-in of a known user logs in and opens main
    @Test
    public void wechatLoginOfKnownUserOpensMain() throws Exception {
        ShareSDK.setSignIn(Wechat.NAME, "wx-open-2", "Wx Bob", "http://localhost/bob.png");
        try {
            // register false with a user object logs in directly, and the login screen finishes
            // instead of opening registration.
            server.setData("/api/encrypt/login", "{\"register\":false,\"user\":{\"userId\":79,\"nick\":\"Wx Bob\"}}");
            NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
            login.findViewById(R.id.rl_wx_register).performClick();
            waitFor(login::isFinishing);
            assertEquals(79, UserDao.getInstance(login).getUser().getUserId());
            assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        } finally {
            ShareSDK.setSignIn(Wechat.NAME, null, null, null);
        }
    }

    // register by phone: code sent and checked, then the profile step registers and opens main
    @Test
    public void phoneRegisterSendsAndChecksTheCodeThenRegisters() throws Exception {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        login.findViewById(R.id.tv_others_register).performClick();
        // started() fetches the Intent the login screen sent, so RegisterActivity is built with
        // it.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, started(login, RegisterActivity.class)).setup().get();
        type(register, R.id.edit_phone, "13800000000");
        register.findViewById(R.id.btn_get_code).performClick();
        // The code button is disabled once the code request has gone out.
        waitFor(() -> !register.findViewById(R.id.btn_get_code).isEnabled());
        // reg is true for a registration code, and the forgotten-password test expects false.
        assertEquals("true", sent("/api/code/get").get(0).params.get("reg"));

        type(register, R.id.edit_code, "1234");
        type(register, R.id.edit_password, "secret1");
        register.findViewById(R.id.btn_next).performClick();
        Intent next = waitForStarted(register, RegisterInfoActivity.class);
        assertEquals("1234", sent("/api/code/valid").get(0).params.get("code"));
        // The password typed here reaches the profile step as an Intent extra.
        assertEquals("secret1", next.getStringExtra("password"));

        server.setData(REGISTER, "{\"userId\":78,\"nick\":\"new\",\"sex\":1}");
        RegisterInfoActivity info = Robolectric.buildActivity(RegisterInfoActivity.class, next).setup().get();
        continueRegister(info, R.id.btn_sex_choose_boy);
        assertEquals(78, UserDao.getInstance(info).getUser().getUserId());
        // The phone-number screen finishes as well once registration completes.
        assertTrue(register.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    // forgotten password: code sent and checked, then a new password (refused while the two differ)
    @Test
    public void forgottenPasswordIsResetAfterTheCode() throws Exception {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        login.findViewById(R.id.forget_password_tv).performClick();
        ForgetPasswordOneActivity one = Robolectric.buildActivity(ForgetPasswordOneActivity.class,
                started(login, ForgetPasswordOneActivity.class)).setup().get();
        type(one, R.id.edit_phone, "13800000000");
        one.findViewById(R.id.btn_get_code).performClick();
        // This flow waits on the request itself rather than on the button's state.
        waitFor(() -> sent("/api/code/get").size() == 1);
        assertEquals("false", sent("/api/code/get").get(0).params.get("reg"));
        type(one, R.id.edit_code, "5678");
        one.findViewById(R.id.btn_next).performClick();
        // The first step finishes after the code check and starts step two.
        waitFor(one::isFinishing);

        ForgetPasswordTwoActivity two = Robolectric.buildActivity(ForgetPasswordTwoActivity.class,
                started(one, ForgetPasswordTwoActivity.class)).setup().get();
        type(two, R.id.edit_password, "newpass1");
        type(two, R.id.edit_ensure_password, "newpass2");
        two.findViewById(R.id.btn_submit).performClick();
        // Mismatched entries only show a toast, and the screen stays open so the second entry can
        // be corrected.
        assertEquals("密码不一致", toast());
        type(two, R.id.edit_ensure_password, "newpass1");
        two.findViewById(R.id.btn_submit).performClick();
        waitFor(two::isFinishing);
        assertEquals("密码修改成功", toast());
        // Only the presence of haes is checked, not its value.
        assertTrue(sent("/api/encrypt/user/passwd/update").get(0).params.containsKey("haes"));
    }

    // the main screen's start loads the config, gifts, emoji and balance, and a male user gets the daily sign-in
    @Test
    public void mainLoadsConfigAndSignsInDaily() throws Exception {
        // storeUser saves a logged-in user, and setSex(1) makes it the male user this flow needs.
        storeUser(5, "me").setSex(1);
        server.setData("/api/gift/list", "[{\"giftId\":1,\"giftName\":\"rose\"}]");
        server.setData("/api/task/daily/sign/get", "{\"count\":3,\"gold\":20,\"taskId\":9,\"signMessage\":\"开通VIP双倍\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Dialog signIn = dialogWith(R.id.btn_get);
        assertEquals("开通VIP双倍", ((TextView) signIn.findViewById(R.id.tv_vip_desc)).getText().toString()); // no comma to link from
        assertEquals("金币 + 20", ((TextView) signIn.findViewById(R.id.tv_reward)).getText().toString());
        // With count 3 in the answer, day 2 already shows a tick.
        assertEquals("√", ((TextView) signIn.findViewById(R.id.tv_day_2)).getText().toString());
        // The sign request is sent when the dialog appears, before btn_get is pressed. Pressing it
        // then claims task 9 through the receive request.
        assertEquals(1, sent("/api/task/daily/sign").size());
        signIn.findViewById(R.id.btn_get).performClick();
        waitFor(() -> !signIn.isShowing());
        assertEquals("9", sent("/api/task/task/receive").get(0).params.get("taskId"));

        assertEquals(1, sent("/api/user/balance/get").size());
        assertTrue(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.GIFT_LIST, "").contains("rose"));
        assertEquals(2, sent("/api/boot/config").size()); // ConfigTask and UpdateCheckTask
        main.findViewById(R.id.tv_mode_female).performClick(); // ChatModeTask
        // The label switches to 赚钱模式 after the mode update, which is sent with mode 1.
        waitFor(() -> "赚钱模式".equals(((TextView) main.findViewById(R.id.tv_mode_female)).getText().toString()));
        assertEquals("1", sent("/api/user/modeUpdate").get(0).params.get("mode"));
    }

    // the IM account logged in elsewhere (the IM stand-in kicks it offline): logged out, the login screen opens
    @Test
    public void accountKickedOfflineIsLoggedOut() throws Exception {
        // Clearing the stack makes the wait for NewLoginActivity below see only the screen this
        // kick-off opens.
        BaseActivity.activityStack.clear(); // as in a fresh run: no login screen left open by the tests before
        storeUser(5, "me");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the app's login-success broadcast, so forceOffline acts after the IM login.
        waitFor(() -> shadowOf(MCApplication.getInstance()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.ixteren.bo.LOGIN_SUCCES".equals(i.getAction())));
        TIMManager.getInstance().forceOffline();
        waitForStarted(main, NewLoginActivity.class);
        assertEquals("你的帐号在其他地方登录,如非被人操作,请及时修改密码并重新登录!", toast());
        // The stored user is cleared after the login screen opens, hence the wait.
        waitFor(() -> UserDao.getInstance(main).getUser() == null);
    }

    // a newer version answered by the config shows UpdateDialog; 更新 downloads the apk from the server and offers to install it
    @Test
    public void newerVersionIsDownloadedFromTheUpdateDialog() throws Exception {
        storeUser(5, "me");
        String apk = SystemUtil.getMetaDataString("URL") + "/api/apk/new.apk";
        // The config answers version 2.0 with a url at the served apk path, and the app takes it
        // as newer and shows UpdateDialog.
        server.setData("/api/boot/config", "{\"update\":{\"version\":\"2.0\",\"title\":\"新版本 2.0\",\"tip\":\"修复问题\",\"url\":\"" + apk + "\"}}");
        server.setBody("/api/apk/new.apk", "NEW-APK");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Dialog update = dialogWith(R.id.ok);
        assertEquals("新版本 2.0", ((TextView) update.findViewById(R.id.tip)).getText().toString());
        update.findViewById(R.id.ok).performClick();
        // Waits past the download's ProgressDialog for the plain AlertDialog that offers to
        // install.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 安装
        // Running the main looper delivers the install click before the started intents are read.
        ShadowLooper.idleMainLooper();
        Intent install = shadowOf(main).getNextStartedActivity();
        // Skips other started intents until the VIEW intent carrying the apk file.
        while (!Intent.ACTION_VIEW.equals(install.getAction())) {
            install = shadowOf(main).getNextStartedActivity();
        }
        assertEquals("NEW-APK", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath())));
    }

    // the main screen asks the call permissions through PermissionsActivity; refused, it says so
    @Test
    public void refusedPermissionsAreReportedOnMain() throws Exception {
        storeUser(5, "me");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent ask = started(main, PermissionsActivity.class);
        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, ask).setup().get();
        String[] asked = shadowOf(permissions).getLastRequestedPermission().requestedPermissions;
        assertEquals(3, asked.length);

        // Only the first of the three permissions is denied, which is enough for
        // PermissionsActivity to show its refusal dialog.
        permissions.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_DENIED, 0, 0});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 退出
        ShadowLooper.idleMainLooper();
        assertTrue(permissions.isFinishing());
        // Result code 1 is handed back to MainActivity through receiveResult, which shows the
        // toast.
        assertEquals(1, shadowOf(permissions).getResultCode());
        shadowOf(main).receiveResult(ask, 1, null);
        assertEquals("请开启权限后在重试", toast());
    }

    // a web page's gotoAuth link opens AuthConfirmActivity; the photo is uploaded and sent by FaceAuthTask
    @Test
    public void webPageOpensFaceAuthWhichUploadsThePhoto() throws Exception {
        storeUser(5, "me");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WebViewActivity.class).putExtra("url", "http://localhost/level.html").putExtra("title", "认证")).setup().get();
        WebView view = (WebView) web.findViewById(R.id.web_view);
        // Calling the WebViewClient directly feeds it the gotoAuth URL as if the page had
        // navigated there. The web screen then finishes after starting AuthConfirmActivity.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://localhost/gotoAuth");
        assertTrue(web.isFinishing());
        AuthConfirmActivity auth = Robolectric.buildActivity(AuthConfirmActivity.class, started(web, AuthConfirmActivity.class)).setup().get();

        // Registered before the camera click, so the MediaStore call has a provider to answer it.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        auth.findViewById(R.id.iv_auth_head).performClick(); // the camera
        File photo = new File(auth.getCacheDir(), "face.jpg");
        // The photo is a few bytes of text, because only the upload's file part is checked, not
        // the image.
        Files.write(photo.toPath(), "JPEG".getBytes());
        // Returns RESULT_OK with the photo's file Uri to the camera request the screen started.
        shadowOf(auth).receiveResult(shadowOf(auth).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        ShadowLooper.idleMainLooper(); // a moment passes: ButterKnife takes the next click once the looper ran
        // Set before the click so the upload answer names the stored file, which is then sent as
        // realFace.
        server.setData("/api/media/multipart", "{\"file\":\"auth/5.jpg\",\"viewUrl\":\"http://localhost/5.jpg\"}");
        auth.findViewById(R.id.btn_ok).performClick();
        waitFor(auth::isFinishing);
        assertTrue(sent("/api/media/multipart").get(0).files.containsKey("file"));
        assertEquals("auth/5.jpg", sent("/api/user/update").get(0).params.get("realFace"));
    }
}
