/*
 * Encrypts a byte array with an RSA public key passed as a Base64 X.509 string, using PKCS#1 v1.5
 * padding in ECB mode. The key is parsed again on every call, and all key and cipher errors are
 * thrown to the caller.
 */
package com.ixteren.bo.crypto;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaEncryptor
{
    public static byte[] rsaEncrypt(byte[] yArray, String pubKey) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        byte[] decode = Base64Codec.decode(pubKey);
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(decode);
        KeyFactory instance = KeyFactory.getInstance("RSA");
        PublicKey generatePublic = instance.generatePublic(x509EncodedKeySpec);
        // With PKCS#1 v1.5 padding the input can be at most the modulus length in bytes minus 11,
        // so the digest-and-key string must stay that short.
        Cipher instance2 = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
        instance2.init(Cipher.ENCRYPT_MODE, generatePublic);
        return instance2.doFinal(yArray);
    }
}
