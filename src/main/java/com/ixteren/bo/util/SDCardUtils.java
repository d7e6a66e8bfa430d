/*
 * Creates, when missing, a named cache folder and returns its absolute path ending in a separator,
 * ready for a file name to be appended. The folder goes in the external cache when shared storage
 * is mounted and that folder exists, otherwise in the internal cache.
 */
package com.ixteren.bo.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * SD 卡路径
 */
public class SDCardUtils {

    /**
     * 缓存子目录路径（以 / 结尾）：SD 卡可用时用外部缓存目录，否则用内部缓存目录
     */
    public static String getCachePath(Context context, String dirName) {
        File base = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, dirName);
        // Creates missing parent folders as well; if the folder already exists nothing changes and
        // the path is still returned.
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
