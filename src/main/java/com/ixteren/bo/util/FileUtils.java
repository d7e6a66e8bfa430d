/*
 * Reads a whole file into memory and returns it as one Base64 string without line breaks, or null
 * if opening or reading fails.
 */
package com.ixteren.bo.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 文件内容的 Base64 串（上传用），读取失败返回 null
     */
    public static String getFileStr(String path) {
        try {
            InputStream in = new FileInputStream(path);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                // NO_WRAP keeps the output on a single line; every 3 input bytes become 4
                // characters, so a 6-byte file gives 8.
                return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            LogUtil.e("读取文件失败: " + path);
            return null;
        }
    }
}
