// Stand-in for jaeger's StatusBarUtil (not served here): lets the activity's content run under a see-through status bar, darkened by the given alpha.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /** 透明状态栏 */
    public static void setTransparent(Activity activity) {
        setTranslucent(activity, 0);
    }

    /** 半透明状态栏，statusBarAlpha 为 0~255 的黑色遮罩 */
    public static void setTranslucent(Activity activity, int statusBarAlpha) {
        // API 21 only; the real library also supports 19.
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
    }
}
