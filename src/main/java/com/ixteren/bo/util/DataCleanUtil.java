/*
 * Measures and deletes the app's cached and stored files. getTotalCacheSize adds the sizes of the
 * internal cache, the external cache when storage is mounted and four AppGlobals directories, then
 * formats the byte count with getFormatSize. Each clean method hands one directory to
 * deleteFilesByDirectory, and cleanApplicationData runs them all plus any extra paths. Deletion
 * removes files but leaves directories in place.
 */
package com.ixteren.bo.util;

import android.content.Context;
import android.os.Environment;

import com.ixteren.bo.AppGlobals;

import java.io.File;
import java.math.BigDecimal;

/**
 * App缓存清理
 */
public class DataCleanUtil {
    public static String getTotalCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        //自定義ディレクトリのサイズ
        cacheSize += getFolderSize(new File(AppGlobals.picDir));
        cacheSize += getFolderSize(new File(AppGlobals.videoDir));
        cacheSize += getFolderSize(new File(AppGlobals.voiceDir));
        cacheSize += getFolderSize(new File(AppGlobals.apkDir));
        return getFormatSize(cacheSize);
    }

    // 取得文件夹大小
    public static long getFolderSize(File file) {

        long size = 0;
        try {
            // A nonexistent path or a plain file makes listFiles return null. The exception from
            // reading its length is caught, and the size gathered so far (0 here) is returned.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    // Subdirectories are summed recursively, so the result covers the whole tree.
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /// 转换文件大小
    public static String getFormatSize(double size) {
        // バイト
        double kiloByte = size / 1024;
        // Each step divides by 1024 and stops at the first unit whose value is below 1. For
        // example, 1536 bytes gives 1.5 and returns "1.50K", while anything under 1024 bytes
        // returns "0K".
        if (kiloByte < 1) {
            return "0K";
        }
        // 単位KB
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Building from Double.toString rounds the printed decimal value half up to two
            // places.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "K";
        }
        // MB
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "M";
        }
        // GB
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        // Sizes of 1024 GB or more fall through to the TB branch.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "TB";
    }

    /**
     * 清理APPキャッシュ
     */
    public static void cleanInternalCache(Context context) {
        deleteFilesByDirectory(context.getCacheDir());
    }

    /**
     * データベースを削除する。
     */
    public static void cleanDatabases(Context context) {
        // The path is built from /data/data/ plus the package name, not taken from a Context
        // directory method.
        deleteFilesByDirectory(new File("/data/data/" + context.getPackageName() + "/databases"));
    }

    /**
     * SharedPreferenceの削除
     */
    public static void cleanSharedPreference(Context context) {
        deleteFilesByDirectory(new File("/data/data/" + context.getPackageName() + "/shared_prefs"));
    }

    /**
     * 名前でデータベースを削除する。
     */
    public static void cleanDatabaseByName(Context context, String dbName) {
        context.deleteDatabase(dbName);
    }

    /**
     * アプリ内のファイルディレクトリを削除します。
     */
    public static void cleanFiles(Context context) {
        deleteFilesByDirectory(context.getFilesDir());
    }

    /**
     * 外部キャッシュを削除する。
     */
    public static void cleanExternalCache(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteFilesByDirectory(context.getExternalCacheDir());
        }
    }

    /**
     * 删除自定义目录下的文件
     */
    public static void cleanCustomCache(String filePath) {
        deleteFilesByDirectory(new File(filePath));
    }

    /**
     * アプリ内すべてのデータを消去する。
     */
    public static void cleanApplicationData(Context context, String... filePath) {
        //キャッシュデータを削除
        cleanInternalCache(context);
        //外部キャッシュの削除
        cleanExternalCache(context);
        //データレポジトリの削除
        cleanDatabases(context);
        //SharedPreferenceの削除
        cleanSharedPreference(context);
        //ファイルの削除
        cleanFiles(context);
        //その他ファイル削除
        for (String filePath1 : filePath) {
            // Zero extra paths is allowed. Each given path is cleared like a directory and ignored
            // if it is not one.
            cleanCustomCache(filePath1);
        }
    }

    /**
     * ディレクトリ内のファイルを削除します。
     */
    private static void deleteFilesByDirectory(File directory) {
        // Only files are deleted; subdirectories are emptied recursively but kept. A null,
        // nonexistent or non-directory argument does nothing.
        if (directory != null && directory.exists() && directory.isDirectory()) {
            // listFiles can return null on an I/O error, and this check guards against that before
            // the loop calls it again.
            if (directory.listFiles() == null) {
                return;
            }
            for (File item : directory.listFiles()) {
                if (item.isDirectory()) {
                    deleteFilesByDirectory(item.getAbsoluteFile());
                } else {
                    item.delete();
                }
            }
        }
    }
}
