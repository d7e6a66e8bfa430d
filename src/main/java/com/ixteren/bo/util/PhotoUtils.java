/*
 * Downloads one image over HttpURLConnection and decodes it, blocking the calling thread for up to
 * 10 s each to connect and to read.
 */
package com.ixteren.bo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片工具
 */
public class PhotoUtils {

    /**
     * 下载网络图片（需在子线程调用），失败返回 null
     */
    public static Bitmap getBitmap(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try {
                InputStream in = conn.getInputStream();
                try {
                    // decodeStream returns null for data it cannot decode; HTTP error statuses
                    // throw IOException from getInputStream and also end as null.
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            LogUtil.e("下载图片失败: " + url);
            return null;
        }
    }
}
