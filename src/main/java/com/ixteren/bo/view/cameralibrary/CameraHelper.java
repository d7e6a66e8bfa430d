/*
 * Prepares an activity for recording: it keeps the screen on, goes fullscreen, and asks for camera
 * and audio permissions together if either is missing. attach does the same as setup. The results
 * come back to the activity with request code 1001.
 */
package com.ixteren.bo.view.cameralibrary;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;

/**
 * 录像界面的准备：屏幕常亮、全屏，缺少相机或录音权限时申请
 */
public class CameraHelper {
    private static final int REQUEST_PERMISSIONS = 1001;
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private final Context context;

    public CameraHelper(Context context) {
        this.context = context;
    }

    public void setup(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // One missing permission is enough to request both at once. The return stops a second
        // request within the same call.
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_PERMISSIONS);
                return;
            }
        }
    }

    public void attach(Activity activity) {
        setup(activity);
    }
}
