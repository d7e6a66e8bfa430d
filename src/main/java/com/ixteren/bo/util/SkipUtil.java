/*
 * Opens the given URL in the app's WebViewActivity, passing an empty string as the last argument.
 */
package com.ixteren.bo.util;

import android.content.Context;

import com.ixteren.bo.activity.WebViewActivity;

/**
 * 页面跳转
 */
public class SkipUtil {

    public static void goWebView(Context context, String url) {
        WebViewActivity.start(context, url, "");
    }
}
