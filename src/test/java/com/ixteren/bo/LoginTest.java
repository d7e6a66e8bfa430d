/*
 * Drives NewLoginActivity through its account and password fields and its login button, while the
 * server answers /api/encrypt/login in different ways. Each test gets a fresh activity from
 * openLogin. logIn fills both fields and clicks, and toast reads the text of the latest toast's
 * own view. The tests cover these cases: a successful answer that stores the user and opens
 * MainActivity; an empty phone refused before any request; a failure that shows the server's tips;
 * code 401, which clears the stored user without a toast; and a stopped server, which shows the
 * network message.
 */
package com.ixteren.bo;

import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixteren.bo.activity.MainActivity;
import com.ixteren.bo.activity.NewLoginActivity;
import com.ixteren.bo.dao.UserDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phone login on NewLoginActivity through PhoneLoginTask, and each branch of BaseTask's answer handling. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppRun {

    private static final String LOGIN = "/api/encrypt/login";
    private NewLoginActivity login;

    @Before
    public void openLogin() {
        login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
    }

    private void logIn(String phone) {
        ((EditText) login.findViewById(R.id.loginAccount)).setText(phone);
        ((EditText) login.findViewById(R.id.loginPassword)).setText("secret1");
        // The password is always the same, so the only thing the tests vary is the phone.
        login.findViewById(R.id.tv_login).performClick();
    }

    private static String toast() throws Exception {
        waitFor(() -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        // The toast has a custom view, so its text is read from R.id.toast_text inside that view.
        return ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    private static UserDao dao() {
        return UserDao.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void answeredUserIsStoredAndMainOpens() throws Exception {
        // setData gives only the login data, user 42 named Ann. The failure tests below use
        // setBody to give the whole answer, with ok, code and tips.
        server.setData(LOGIN, "{\"register\":false,\"user\":{\"userId\":42,\"nick\":\"Ann\"}}");
        logIn("13800000000");
        waitFor(login::isFinishing);
        // Index 0 is the first recorded request, which must be the login itself.
        StandInServer.Recorded sent = server.getRequests().get(0);
        assertEquals(LOGIN, sent.path);
        // Only the presence of the haes and hdata parameters is checked, not their contents.
        assertTrue(sent.params.containsKey("haes") && sent.params.containsKey("hdata"));
        assertEquals("Ann", dao().getUser().getNick());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyPhoneIsRefusedWithoutRequest() throws Exception {
        logIn("");
        assertEquals("账号或密码不能为空", toast());
        assertTrue(server.getRequests().isEmpty());
    }

    @Test
    public void failureShowsTheServersTips() throws Exception {
        server.setBody(LOGIN, "{\"ok\":false,\"code\":1,\"tips\":\"密码错误\"}");
        logIn("13800000000");
        assertEquals("密码错误", toast());
    }

    @Test
    public void reloginCodeLogsOut() throws Exception {
        // The stored user 7 gives the 401 answer something to clear; the wait below ends once
        // UserDao returns no user.
        storeUser(7, "old");
        server.setBody(LOGIN, "{\"ok\":false,\"code\":401,\"tips\":\"登录失效\"}");
        logIn("13800000000");
        waitFor(() -> dao().getUser() == null);
        assertNull(ShadowToast.getLatestToast()); // doLogin, not doFail
    }

    @Test
    public void networkErrorShowsTheNetworkMessage() throws Exception {
        // With the server stopped, the request fails at the network level rather than getting an
        // error answer.
        server.stop();
        logIn("13800000000");
        assertEquals("网络异常,请稍后重试", toast());
    }
}
