package com.ixteren.bo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixteren.bo.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start, with Robolectric as its host (not one of the tests: run it with
 * `mvn -q test -Dtest=StartProgram`, add `-Dstandin.data=FILE` for another data file): the stand-in server on
 * this machine, MCApplication, the launcher's splash, then the screen that it opens, whose text views are printed (id: text).
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram extends AppRun {

    @Test
    public void start() {
        Activity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Moves the main looper clock four seconds forward so the splash's delayed steps run
        // before the started screen is read.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // Null if the splash started nothing within that time, and then the next line throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("StartActivity opened " + next.getComponent().getClassName());
        // Passing the intent gives the screen the splash's extras, as a real start would.
        Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        print(screen.getWindow().getDecorView());
        System.out.println("Requests: " + server.getRequests());
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> activityClass(Intent intent) {
        try {
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view) {
        // An invisible or gone view is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id are skipped, since getResourceEntryName needs a real resource id.
        if (view instanceof TextView && view.getId() != View.NO_ID) {
            String id = view.getResources().getResourceEntryName(view.getId());
            System.out.println("  " + id + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
