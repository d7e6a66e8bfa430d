/*
 * Computes lowercase hex MD5 digests and builds the plain parameter string used for SMS code
 * signing; getSign itself does no hashing.
 */
package com.ixteren.bo.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要与短信签名
 */
public class MD5 {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * 小写十六进制 MD5
     */
    public static String getMessageDigest(byte[] buffer) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(buffer);
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // Masking after the shift undoes sign extension: byte 0xA3 is -93, -93 >> 4 is -6,
                // and & 0x0f gives 10, so 'a' then '3'.
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 短信验证码签名原串：参数按名排序拼接
     */
    public static String getSign(String phone, String randStr, long time, int ccode) {
        // Keys are in alphabetical order; ("p", "r", 5, 86) gives
        // "ccode=86&phone=p&randStr=r&time=5".
        return "ccode=" + ccode + "&phone=" + phone + "&randStr=" + randStr + "&time=" + time;
    }
}
