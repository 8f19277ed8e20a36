package com.iflytek.uniform.utils.security;

import android.content.Context;

import com.iflytek.uniform.domain.EncryptionVO;

/**
 * The key from AESUtil.getKey encrypts the data, and the RSA public key encrypts that AES key.
 */
public class EncryptionService {
	/**
	 * 加密数据
	 * @param plainText
	 * @param context
	 * @return
	 */
	public static EncryptionVO encrypt(String plainText, Context context) {
		// 生成AES密钥
		String aesKey = AESUtil.getKey();
		// AES加密明文数据
		String cipherTextData = AESUtil.encrypt(plainText, aesKey);
		// 用RSA公钥加密AES密钥
		String cipherTextKey = null;
		// If RSA fails, the returned object has a null key but still holds the AES ciphertext.
		try {
			cipherTextKey = RSAUtil.encrypt(aesKey, context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new EncryptionVO(cipherTextKey, cipherTextData);
	}
	
	/**
	 * 解密数据
	 * @param encryptionVO
	 * @param context
	 * @return
	 */
	public static String decrypt(EncryptionVO encryptionVO, Context context) {
		// 获取AES密钥密文
		String cipherTextKey = encryptionVO.getKey();
		// RSA私钥解密AES密钥
		String aesKey;
		// Returns null only when the RSA step throws. Exceptions from AESUtil.decrypt propagate to
		// the caller.
		try {
			aesKey = RSAUtil.decrypt(cipherTextKey, context);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// AES解密得明文数据
		String plainText = AESUtil.decrypt(encryptionVO.getData(), aesKey);
		return plainText;
	}
}
