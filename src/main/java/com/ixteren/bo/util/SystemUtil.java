/*
 * Reads the app's manifest meta-data and reports device details: ANDROID_ID, the Wi-Fi MAC
 * address, model and OS release. The private getMetaData underlies all the meta-data lookups. It
 * never returns null and gives an empty Bundle when the app has no meta-data or its package cannot
 * be found. So a missing key yields null or false instead of an exception.
 */
package com.ixteren.bo.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.ixteren.bo.MCApplication;

/**
 * 系统与设备信息
 */
public class SystemUtil {

    /**
     * 读取 AndroidManifest 中 application 下的 meta-data
     */
    private static Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return info.metaData == null ? new Bundle() : info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    public static String getMetaDataString(String key) {
        // The platform may store a meta-data value as a number or boolean, so it is turned into
        // text with String.valueOf, e.g. 100 becomes "100"; a missing key gives null.
        Object value = getMetaData(MCApplication.getInstance()).get(key);
        return value == null ? null : String.valueOf(value);
    }

    public static boolean getMetaDataBoolean(String key) {
        // Bundle.getBoolean returns false when the key is missing or its value is not a boolean.
        return getMetaData(MCApplication.getInstance()).getBoolean(key);
    }

    /**
     * 渠道号（TalkingData 渠道 meta-data）
     */
    public static String getAppMetaData(Context context) {
        // Same conversion as getMetaDataString, but with a context from the caller and a fixed
        // key.
        Object value = getMetaData(context).get("TD_CHANNEL_ID");
        return value == null ? null : String.valueOf(value);
    }

    public static String getUDID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getMacAddress(Context context) {
        // The Wi-Fi service is fetched through the application context.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo().getMacAddress();
    }

    public static String getDevice() {
        return Build.MODEL;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }
}
