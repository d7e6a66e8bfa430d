package com.ixteren.bo;

import android.content.Intent;

import com.ixteren.bo.activity.MainActivity;
import com.ixteren.bo.activity.NewLoginActivity;
import com.ixteren.bo.activity.StartActivity;
import com.ixteren.bo.dao.UserDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The launcher: its splash loads the tag list, then opens the login screen, or for a stored user the main screen (auto login). */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppRun {

    @Test
    public void withoutUserSplashLoadsTagsAndOpensLogin() throws Exception {
        AppGlobals.tagList = new ArrayList<>();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        waitFor(() -> AppGlobals.tagList.size() == 4);
        assertEquals("交友", AppGlobals.tagList.get(0).getTagName());
        assertEquals("/api/group/tag/list", server.getRequests().get(server.getRequests().size() - 1).path);
        ShadowLooper.idleMainLooper(3500, MILLISECONDS);
        assertEquals(NewLoginActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedUserSplashOpensMainWhichLogsInAgain() throws Exception {
        storeUser(5, "me");
        AppGlobals.setCurrentUser(null); // as after a fresh start: read back from UserDao
        server.setData("/api/user/autoLogin", "{\"userId\":5,\"nick\":\"answered\"}");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3500, MILLISECONDS);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        Robolectric.buildActivity(MainActivity.class, next).setup(); // runs AutoLoginTask
        UserDao dao = UserDao.getInstance(RuntimeEnvironment.getApplication());
        waitFor(() -> "answered".equals(dao.getUser().getNick()));
        assertEquals(5, dao.getUser().getUserId());
    }
}
