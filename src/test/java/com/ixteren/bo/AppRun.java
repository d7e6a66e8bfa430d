package com.ixteren.bo;

import android.app.Activity;
import android.content.Intent;

import com.ixteren.bo.dao.UserDao;
import com.ixteren.bo.model.UserModel;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import standin.server.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The host's part for a test: the stand-in server on the manifest's port, and waiting on the main looper. */
public abstract class AppRun {

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Clears the current user and the stored users before each test, so a login from one test
        // never carries into the next.
        AppGlobals.setCurrentUser(null);
        UserDao.getInstance(RuntimeEnvironment.getApplication()).clear();
        // The port has to be the one the app's requests go to, as the class comment says; any
        // other port means no answer ever arrives.
        server = StandInServer.start(18080);
        // the player (shadowed) plays any sound, the blank placeholders among them
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    @After
    public void stopServer() {
        ShadowLooper.idleMainLooper(); // lets ButterKnife's click guard reset before the next test
        server.stop();
    }

    /** Idles the main looper until the condition holds (answers from the server arrive on it). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Ten seconds of wall-clock time in all; each pass idles the looper, checks, then sleeps
        // 20 ms.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            // The condition is checked before the deadline, so one that holds just at the deadline
            // still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /**
     * Waits until the newest started activity is screen and takes its intent: Robolectric keeps one started-activity
     * list for the whole app, so an earlier intent (e.g. PermissionsActivity's) may still be in it.
     */
    public static Intent waitForStarted(Activity from, Class<?> screen) throws Exception {
        waitFor(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName());
        });
        // The peek above showed this intent is next, so this pops exactly it; a later wait then
        // sees the one after it.
        return shadowOf(from).getNextStartedActivity();
    }

    /** Stores a logged-in user, as a past login leaves it. */
    public static UserModel storeUser(long userId, String nick) {
        UserModel user = new UserModel();
        user.setUserId(userId);
        user.setNick(nick);
        user.setIsMe(true);
        UserModel saved = UserDao.getInstance(RuntimeEnvironment.getApplication()).saveOrUpdateUser(user);
        // The DAO's returned object becomes current, so changes made through the return value
        // (setToken in callers) reach the current user.
        AppGlobals.setCurrentUser(saved);
        return saved;
    }
}
