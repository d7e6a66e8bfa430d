/*
 * Counts started activities and remembers the most recently resumed one, by registering itself for
 * the application's activity lifecycle callbacks. init must run with the Application before
 * getInstance returns anything but null. From then on the started count drives the foreground
 * check, and the resumed reference is cleared when that same activity is destroyed.
 */
package com.ixteren.bo.util.stay;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 跟踪应用前后台状态和当前显示的 Activity
 */
public class AppStatusTracker implements Application.ActivityLifecycleCallbacks {

    private static AppStatusTracker tracker;

    /**
     * Goes up in onActivityStarted and down in onActivityStopped, so it equals the number of
     * activities between start and stop. Any value above zero counts as foreground.
     */
    private int startedCount = 0;
    private Activity resumedActivity;

    private AppStatusTracker(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public static void init(Application application) {
        tracker = new AppStatusTracker(application);
    }

    public static AppStatusTracker getInstance() {
        return tracker;
    }

    /**
     * 当前处于 onResume 的 Activity
     */
    public Activity getOnResumActivity() {
        return resumedActivity;
    }

    /**
     * 应用是否在前台
     */
    public boolean isForground() {
        return startedCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The reference is cleared only when the destroyed activity is the one remembered, so a
        // newer resumed activity is kept. The tracker also stops holding on to a destroyed one.
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }
}
