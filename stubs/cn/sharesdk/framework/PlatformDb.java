// Stand-in for ShareSDK's PlatformDb (not served here): the authorized account of a platform, kept in SharedPreferences.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {

    private final SharedPreferences prefs;

    PlatformDb(Context context, String platformName) {
        prefs = context.getSharedPreferences("sharesdk_" + platformName, Context.MODE_PRIVATE);
    }

    public String getUserId() {
        return prefs.getString("userID", null);
    }

    public String getUserName() {
        return prefs.getString("nickname", null);
    }

    public String getUserIcon() {
        return prefs.getString("icon", null);
    }

    void save(String[] signIn) {
        prefs.edit().putString("userID", signIn[0]).putString("nickname", signIn[1]).putString("icon", signIn[2]).apply();
    }

    void removeAccount() {
        prefs.edit().clear().apply();
    }
}
