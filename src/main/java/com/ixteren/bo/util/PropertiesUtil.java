/*
 * Keeps app settings in one private SharedPreferences file named "properties", reached through a
 * lazily created singleton built from the application context, so every caller reads and writes
 * the same store. Callers pass a key from SpKey and, when reading, a default that is returned if
 * the key is absent. Each setter saves with apply(), which updates the in-memory values at once
 * and writes to disk in the background, so a read made right after a write already sees the new
 * value.
 */
package com.ixteren.bo.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixteren.bo.MCApplication;

/**
 * SharedPreferences 存取
 */
public class PropertiesUtil {

    /**
     * 存储的键
     */
    public static class SpKey {
        /**
         * A key must always be read with the same typed getter used to write it; reading a stored
         * string with getInt or getBoolean throws a ClassCastException.
         */
        public static final String ADVERT = "advert"; // 广告配置
        public static final String FEED_AD = "feed_ad"; // 信息流广告
        public static final String POPUP_AD = "popup_ad"; // 推荐页悬浮框广告
        public static final String LOGOUT_AD = "logout_ad"; // 退出广告
        public static final String GIFT_LIST = "gift_list"; // 礼物列表
        public static final String BIG_EMOJI_TAB_LIST = "big_emoji_tab_list"; // 大表情分类
        public static final String ISME = "isme"; // 当前用户
        public static final String VOICE_SIGN = "voice_sign"; // 语音签名
        public static final String VERSION = "version"; // 启动页版本
        public static final String APP_Version = "app_version"; // 服务端最新版本
        public static final String PAY_WAY = "pay_way"; // 支付方式
        // 渠道开关
        public static final String CASH_SWITCH = "cash_switch";
        public static final String CHARGE_SWITCH = "charge_switch";
        public static final String CHANNEL_USERSWITCH = "channel_user_switch";
        public static final String CHAT_FREESWITCH = "chat_free_switch";
        public static final String DYNAMIC_SWITCH = "dynamic_switch";
        public static final String REAL_FACESWITCH = "real_face_switch";
        public static final String ROOM_SWITCH = "room_switch";
        public static final String SAY_HISWITCH = "say_hi_switch";
        public static final String SEND_GIFTSWITCH = "send_gift_switch";
        public static final String WHITE_LISTSWITCH = "white_list_switch";
    }

    /**
     * Null until the first getInstance call, then reused for the life of the process.
     */
    private static PropertiesUtil INSTANCE = null;
    private final SharedPreferences preferences;

    /**
     * Private, so getInstance is the only way in; it passes the application context rather than a
     * screen's context.
     */
    private PropertiesUtil(Context context) {
        preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
    }

    public static PropertiesUtil getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PropertiesUtil(MCApplication.getInstance());
        }
        return INSTANCE;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void setInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
