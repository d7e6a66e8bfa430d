// Stand-in for the Tencent open SDK's Global (not served here): SharedPreferences of the running application.
package com.tencent.open.utils;

import android.app.ActivityThread;
import android.content.SharedPreferences;

public class Global {

    public static SharedPreferences getSharedPreferences(String name, int mode) {
        return ActivityThread.currentApplication().getSharedPreferences(name, mode);
    }
}
