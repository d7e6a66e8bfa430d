/*
 * Builds an encrypted request in two parts: the payload is encrypted with a new 16-character
 * random key, and an MD5 digest of the salted payload is joined with that key and RSA-encrypted
 * with a public key. The one-argument overload supplies a built-in public key, and the
 * two-argument overload does the work.
 */
package com.ixteren.bo.crypto;

import com.ixteren.bo.util.MD5;

import java.util.UUID;

public class RequestEncryptor {

	private static String randomId() {
		UUID uuid = UUID.randomUUID();
		String key = uuid.toString().replace("-", "");
		// A UUID without dashes is 32 hex characters, so characters 7 to 22 give a 16-character
		// key that is new on every call.
		return key.substring(7, 23);
	}

	public static String[] encryptParams(String m) {
		String pubKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCXC7esDWdWwMQYDIt25RXRNmtKTBTjeErmR4E9x3RB8Qfa43ghmfzNQDHtnmwmE40wwBSypusNSkMqejEEPzHmzZqMw/6TeBmlm9LXBx0/ohl4zdsLSkOcWjgbiBEWwVnK62vkCVqgsF6BU33oQZjdZKqTHB30B1qc6XTKO4QJ3QIDAQAB";
		return encryptParams(m, pubKey);
	}

	/**
	 * [0]: the payload encrypted with a random key, [1]: digest and random key encrypted with the RSA public key.
	 */
	public static String[] encryptParams(String m, String pubKey) {
		String[] encryptedParams = new String[2];

		String b = m + "&asdf%23+#()";
		String digest = MD5.getMessageDigest(b.toString().getBytes());

		String key = randomId();

		byte[] x = SymmetricCipher.encrypt(m, key);
		encryptedParams[0] = Base64Codec.encode(x);
		// The digest comes first and the key second, separated by a comma.
		String y = digest + "," + key;
		try {
			byte[] yArray = RsaEncryptor.rsaEncrypt(y.getBytes(), pubKey);
			encryptedParams[1] = Base64Codec.encode(SymmetricCipher.encodeBytes(yArray).getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encryptedParams;
	}

}
