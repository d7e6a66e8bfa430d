/*
 * Static string helpers: blank, digits-only and mobile-number checks built on precompiled
 * patterns, removal of control characters, and appending a colored piece of text to a TextView.
 */
package com.ixteren.bo.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtil {

    private static final Pattern numericPattern = Pattern.compile("[0-9]+");
    // 中国大陆手机号：1开头，第二位3-9，共11位
    private static final Pattern mobilePattern = Pattern.compile("1[3-9][0-9]{9}");
    // 控制字符（保留换行）
    private static final Pattern controlPattern = Pattern.compile("[\\p{Cntrl}&&[^\n]]");

    public static boolean isBlank(String str) {
        // Whitespace-only strings count as blank: "  " is blank, " a " is not.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    public static boolean isNumeric(String str) {
        // matches() needs the whole string to be digits, and "+" needs at least one, so "" and
        // "12a" both fail.
        return str != null && numericPattern.matcher(str).matches();
    }

    public static boolean isMobileNO(String str) {
        return str != null && mobilePattern.matcher(str).matches();
    }

    /**
     * 内容过滤：去掉控制字符与首尾空白，null 返回空串
     */
    public static String contentFilter(String content) {
        if (content == null) {
            return "";
        }
        // Control characters other than newline are removed first, then trim() strips the ends: "
        // a\tb\n" becomes " ab\n" and then "ab".
        return controlPattern.matcher(content).replaceAll("").trim();
    }

    /**
     * 在 TextView 后追加 prefix + 着色的 colorText + suffix
     */
    public static void setSpanText(TextView textView, String prefix, String colorText, String suffix, int color) {
        // Only colorText gets the color; prefix and suffix are appended as plain text after
        // whatever the view already shows.
        SpannableString span = new SpannableString(colorText);
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(prefix);
        textView.append(span);
        textView.append(suffix);
    }
}
