/*
 * Runs the launcher's StartActivity under Robolectric and checks which screen it opens, while the
 * server inherited from AppRun answers API paths with the data each test sets and records every
 * request. The first test covers a run with no stored user: the location permission prompt,
 * granting it, the device location reaching the request params, the tag list load, and then the
 * login screen after the splash delay. The second test stores a user, expects the splash to open
 * MainActivity, and then builds that screen to check that the auto-login reply is saved through
 * UserDao. Both tests rely on static state in AppGlobals and CheckPermissionsActivity, so each one
 * resets what it depends on before building an activity.
 */
package com.ixteren.bo;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.ixteren.bo.activity.CheckPermissionsActivity;
import com.ixteren.bo.activity.MainActivity;
import com.ixteren.bo.activity.NewLoginActivity;
import com.ixteren.bo.activity.PermissionsActivity;
import com.ixteren.bo.activity.StartActivity;
import com.ixteren.bo.dao.LocationDao;
import com.ixteren.bo.dao.UserDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The launcher: its splash loads the tag list, then opens the login screen, or for a stored user the main screen (auto login). */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppRun {

    @Test
    public void withoutUserSplashLoadsTagsAndOpensLogin() throws Exception {
        // Resetting the static tag list means the size check below only counts entries loaded in
        // this run.
        AppGlobals.tagList = new ArrayList<>();
        server.setData("/api/advert/config", "null"); // no adverts: the splash goes on
        ReflectionHelpers.setStaticField(CheckPermissionsActivity.class, "permissionsAsked", false); // a fresh run
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity start = controller.get();
        // the location is asked for at the start; granted, the device's last location goes into the login's lat/lon
        Intent ask = shadowOf(start).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), ask.getComponent().getClassName());
        // The requested permissions travel in a string-array extra, and the coarse location one
        // must come first.
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, ask.getStringArrayExtra("com.ixteren.bo.permission.extra_permission")[0]);
        // Granting on the shadow application lets the permission check pass when the activity
        // resumes below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(31.2);
        here.setLongitude(121.5);
        // LocationDao keeps its LocationManager in a private field, so the test reads it by
        // reflection and gives its shadow an enabled network provider with a last known fix.
        ShadowLocationManager device = shadowOf((LocationManager) ReflectionHelpers.getField(LocationDao.getInstance(start), "locationManager"));
        device.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        device.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        controller.pause().resume(); // back from PermissionsActivity
        // The device params hold the coordinates as strings, so 31.2 and 121.5 are compared as
        // "31.2" and "121.5".
        assertEquals("31.2", ApiUrls.getDeviceParams().get("lat"));
        assertEquals("121.5", ApiUrls.getDeviceParams().get("lon"));
        // findFirst().get() throws if no channel switch request was recorded, so this also checks
        // that the request was sent.
        assertEquals("official", server.getRequests().stream().filter(r -> r.path.equals("/api/boot/channelContentSwitch"))
                .findFirst().get().params.get("channelName"));

        // Waits until the tag list holds four entries, the count the server's tag data is expected
        // to give.
        waitFor(() -> AppGlobals.tagList.size() == 4);
        assertEquals("交友", AppGlobals.tagList.get(0).getTagName());
        // Only the last recorded request is checked, so the tag list call must come after the boot
        // requests.
        assertEquals("/api/group/tag/list", server.getRequests().get(server.getRequests().size() - 1).path);
        // Moving the main looper 3.5 s forward lets the splash's delayed step run. Because the
        // permission intent was already taken above, the next started intent is the login screen.
        ShadowLooper.idleMainLooper(3500, MILLISECONDS);
        assertEquals(NewLoginActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedUserSplashOpensMainWhichLogsInAgain() throws Exception {
        storeUser(5, "me");
        AppGlobals.setCurrentUser(null); // as after a fresh start: read back from UserDao
        // The reply's nick differs from the stored "me", so the check below can tell the server's
        // answer apart from the stored user.
        server.setData("/api/user/autoLogin", "{\"userId\":5,\"nick\":\"answered\"}");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3500, MILLISECONDS);
        Intent next = shadowOf(start).getNextStartedActivity();
        // The splash uses the same 3.5 s delay here, and with a user read back from UserDao it
        // must open MainActivity.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Passing the splash's intent gives MainActivity the same extras it would get on a device.
        Robolectric.buildActivity(MainActivity.class, next).setup(); // runs AutoLoginTask
        UserDao dao = UserDao.getInstance(RuntimeEnvironment.getApplication());
        // The nick changes from "me" to "answered" only after the auto-login reply is stored,
        // while the user id stays 5.
        waitFor(() -> "answered".equals(dao.getUser().getNick()));
        assertEquals(5, dao.getUser().getUserId());
    }
}
