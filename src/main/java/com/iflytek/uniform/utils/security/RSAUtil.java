package com.iflytek.uniform.utils.security;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Uses RSA with PKCS#1 v1.5 padding. Keys are read from the app's assets on every call.
 */
public class RSAUtil {

	/**
	 * RSA算法
	 */
	private static String ALGORITHM = "RSA/ECB/PKCS1Padding";
	/**
	 * 密钥算法
	 */
	private static String KEY_ALGORITHM = "RSA";
	/**
	 * 密钥长度
	 */
	private static int KEYSIZE = 512;

	private static String PUBLIC_KEY_FILE = "rsa_public_key.pem";
	private static String PRIVATE_KEY_FILE = "pkcs8_private_key.pem";

	// 匹配PEM文件的header和footer
	private static String PPUBLIC_KEY_CERT = "-----\\w+ PUBLIC KEY-----";

	private static String PRIVATE_KEY_CERT = "-----\\w+ PRIVATE KEY-----";

	/**
	 * <p>
	 * 公钥加密
	 * </p>
	 * 
	 * @param source
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public static String encrypt(String source, Context context) throws Exception {
	    // Opens and parses the asset again on each encrypt, with no caching.
	    PublicKey publicKey = readPublicKey(context);
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		// One PKCS#1 block holds at most the modulus length minus 11 bytes. For example, a
		// 2048-bit key gives 256 - 11 = 245 bytes, so source must fit in one block.
		byte[] plainText = source.getBytes();
		byte[] enBytes = cipher.doFinal(plainText);
		return Base64.encode(enBytes);
	}

	/**
	 * 从公钥相应文件读取公钥
	 *
	 * @return
	 * @throws Exception
	 */
	private static PublicKey readPublicKey(Context context) throws InvalidKeySpecException, NoSuchAlgorithmException, IOException {
		InputStream inputStream = context.getAssets().open(PUBLIC_KEY_FILE);
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		int nRead;
		// Copies the asset one byte at a time until read returns -1 at end of stream.
		nRead = inputStream.read();
		while (nRead != -1) {
			byteArrayOutputStream.write(nRead);
			nRead = inputStream.read();
		}
		inputStream.close();
		byteArrayOutputStream.close();
		// Removes the BEGIN/END lines via the regex, then the \n characters, leaving the base64
		// body. A \r from CRLF line endings stays in the text.
		byte[] decodedKeyData = Base64.decode(byteArrayOutputStream.toString()
				.replaceAll(PPUBLIC_KEY_CERT, "").replace("\n", "").getBytes());
		// The file must be an X.509 "PUBLIC KEY" PEM. A "BEGIN RSA PUBLIC KEY" header contains a
		// space the regex does not match, so the header would remain and decoding would fail.
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decodedKeyData);
		KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
		return keyFactory.generatePublic(keySpec);
	}

	/**
	 * 从私钥文件中读取私钥
	 *
	 * @return
	 * @throws Exception
	 */
	private static PrivateKey readPrivateKey(Context context) throws IOException, NoSuchAlgorithmException,
			InvalidKeySpecException {
		InputStream inputStream = context.getAssets().open(PRIVATE_KEY_FILE);
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		int nRead;
		nRead = inputStream.read();
		while (nRead != -1) {
			byteArrayOutputStream.write(nRead);
			nRead = inputStream.read();
		}
		inputStream.close();
		byteArrayOutputStream.close();
        byte[] decodedKeyData = Base64.decode(byteArrayOutputStream.toString()
                .replaceAll(PRIVATE_KEY_CERT, "").replace("\n", "").getBytes());
		// The file must be PKCS#8 ("PRIVATE KEY"). The header of a PKCS#1 "RSA PRIVATE KEY" file
		// would not be stripped.
		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(decodedKeyData);
		KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
		return keyFactory.generatePrivate(keySpec);
	}

	/**
	 * <p>
	 * 私钥解密
	 * </p>
	 * 
	 * @param cryptograph
	 *            待解密的信息
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public static String decrypt(String cryptograph, Context context) throws Exception {
		PrivateKey prk = readPrivateKey(context);
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE, prk);
		// Expects the base64 text that encrypt produces. The default charset turns the bytes back
		// into text, matching getBytes in encrypt.
		byte[] encBytes = cipher.doFinal(Base64.decode(cryptograph.getBytes()));
		return new String(encBytes);

	}
}
