// Stand-in for ShareSDK (not served here): a platform answers with the account a run sets through setSignIn, else with an error.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static Context context;
    private static final Map<String, String[]> signIns = new HashMap<>();

    public static void initSDK(Context c) {
        context = c.getApplicationContext();
    }

    public static Platform getPlatform(String name) {
        return new Platform(context, name);
    }

    public static void removeCookieOnAuthorize(boolean remove) {
    }

    /** 设置平台（QQ.NAME、Wechat.NAME...）授权时答复的账号；userId 为 null 则清除，授权答复 onError */
    public static void setSignIn(String platformName, String userId, String userName, String userIcon) {
        if (userId == null) {
            signIns.remove(platformName);
        } else {
            signIns.put(platformName, new String[]{userId, userName, userIcon});
        }
    }

    static String[] getSignIn(String platformName) {
        return signIns.get(platformName);
    }
}
