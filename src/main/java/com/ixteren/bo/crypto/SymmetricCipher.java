/*
 * Encrypts a string with AES, using a key built from the UTF-8 bytes of a string, and turns bytes
 * into upper-case hexadecimal text. encodeBytes can render the ciphertext from encrypt as a
 * string.
 */
package com.ixteren.bo.crypto;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption with the 16-character random key of RequestEncryptor.
 */
public class SymmetricCipher
{
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static byte[] encrypt(String content, String key)
    {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key's UTF-8 length must be a valid AES key size (16, 24 or 32 bytes). Any other
            // length fails at init and surfaces as IllegalStateException.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(UTF8), "AES"));
            return cipher.doFinal(content.getBytes(UTF8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Bytes as an upper-case hex string. */
    public static String encodeBytes(byte[] bytes)
    {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte gives its high nibble and then its low one, so 0x3A yields '3' then 'A'.
            // The mask drops the sign bits that the shift of a negative byte brings in.
            sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, 16)));
            sb.append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
        }
        return sb.toString();
    }
}
