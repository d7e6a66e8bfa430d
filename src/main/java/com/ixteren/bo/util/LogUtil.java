/*
 * Logs with a tag naming the calling class and line; d is silent until initLogger(true), while e
 * always logs.
 */
package com.ixteren.bo.util;

import android.util.Log;

/**
 * 日志工具：debug 日志只在 ISDEBUG 打开时输出，tag 取调用者类名
 */
public class LogUtil {

    private static boolean debug = false;

    public static void initLogger(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String msg) {
        if (debug) {
            Log.d(callerTag(), msg);
        }
    }

    public static void e(String msg) {
        Log.e(callerTag(), msg);
    }

    private static String callerTag() {
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String className = caller.getClassName();
        return className.substring(className.lastIndexOf('.') + 1) + ":" + caller.getLineNumber();
    }
}
