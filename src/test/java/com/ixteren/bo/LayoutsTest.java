/*
 * Inflates every XML file under src/main/res/layout into a new FrameLayout inside a set-up
 * SettingActivity. It collects each failure instead of stopping at the first one. The layout id is
 * looked up by reflection on R.layout under the file's base name. Each failure is recorded with
 * its deepest cause, so the final comparison with an empty list shows every broken layout at once.
 */
package com.ixteren.bo;

import com.ixteren.bo.activity.BaseActivity;
import com.ixteren.bo.activity.SettingActivity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Every layout of the app's res/layout inflates: each view class that it names exists and takes its attributes. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest extends AppRun {

    @Test
    public void everyLayoutInflates() throws Exception {
        storeUser(1, "me"); // the screens that hold fragments are a logged-in user's
        BaseActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        List<String> failed = new ArrayList<>();
        // The path is relative to the working directory, so the test expects to run from the
        // module root.
        for (String file : new File("src/main/res/layout").list()) {
            String name = file.replace(".xml", "");
            try {
                int id = R.layout.class.getField(name).getInt(null);
                activity.getLayoutInflater().inflate(id, new FrameLayout(activity), true);
            } catch (RuntimeException e) {
                Throwable cause = e;
                // The cause chain is walked to its end because inflation wraps the real error,
                // such as a missing view class, in outer exceptions.
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failed.add(name + ": " + cause);
            }
        }
        assertEquals(new ArrayList<String>(), failed);
    }
}
