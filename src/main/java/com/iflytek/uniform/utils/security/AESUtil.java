/*
 * Wraps the JCE Cipher for AES so that both ends are Base64 text. getKey makes a random key, and
 * encrypt and decrypt each build a new Cipher from the key text through getCipher. Every public
 * method prints the exception and returns null on failure, so callers must check for null.
 */
package com.iflytek.uniform.utils.security;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

	/**
	 * AES算法
	 */
	private static String ALGORITHM = "AES/ECB/PKCS5Padding";
	/**
	 * 密钥算法
	 */
	private static String KEY_ALGORITHM = "AES";
	/**
	 * 密钥长度
	 */
	private static int KEYSIZE = 128;

	private static String CHARSET = "UTF-8";

	/**
	 * 生成一个随机AES密钥
	 * 
	 * @return Base64编码的密钥，失败返回null
	 */
	public static String getKey() {
		try {
			KeyGenerator generator = KeyGenerator.getInstance(KEY_ALGORITHM);
			generator.init(KEYSIZE);
			// A 128-bit key is 16 bytes, which encodes to 24 Base64 characters without line
			// breaks.
			return Base64.encode(generator.generateKey().getEncoded());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * AES加密
	 * 
	 * @param plainText 明文
	 * @param key Base64编码的密钥
	 * @return Base64编码的密文，失败返回null
	 */
	public static String encrypt(String plainText, String key) {
		try {
			Cipher cipher = getCipher(Cipher.ENCRYPT_MODE, key);
			return Base64.encode(cipher.doFinal(plainText.getBytes(CHARSET)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * AES解密
	 * 
	 * @param cipherText Base64编码的密文
	 * @param key Base64编码的密钥
	 * @return 明文，失败返回null
	 */
	public static String decrypt(String cipherText, String key) {
		try {
			Cipher cipher = getCipher(Cipher.DECRYPT_MODE, key);
			// The decrypted bytes are read as UTF-8, which matches the charset encrypt uses for
			// the plaintext.
			return new String(cipher.doFinal(Base64.decode(cipherText.getBytes())), CHARSET);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static Cipher getCipher(int mode, String key) throws Exception {
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		// The decoded key must be a length AES accepts, such as the 16 bytes getKey produces;
		// otherwise init throws and the public caller returns null.
		cipher.init(mode, new SecretKeySpec(Base64.decode(key.getBytes()), KEY_ALGORITHM));
		return cipher;
	}
}
