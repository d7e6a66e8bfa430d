/*
 * Writes a bitmap as a JPEG at quality 90 into AppGlobals.picDir. It creates the directory if
 * needed and names the file after the current time in milliseconds.
 */
package com.ixteren.bo.view.cameralibrary;

import android.graphics.Bitmap;
import android.util.Log;

import com.ixteren.bo.AppGlobals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把拍到的照片存为 JPEG 到图片目录
 */
public class BitmapSaver {

    public static void save(Bitmap bitmap) {
        File dir = new File(AppGlobals.picDir);
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.close();
        } catch (IOException e) {
            // Write errors are only logged, so callers get no sign that the save failed.
            Log.e("BitmapSaver", "save failed: " + file, e);
        }
    }
}
