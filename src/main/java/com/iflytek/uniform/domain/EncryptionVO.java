package com.iflytek.uniform.domain;

import com.google.gson.annotations.SerializedName;

/**
 * 加密传输的数据封装：k为RSA加密的AES密钥，d为AES加密的数据
 */
public class EncryptionVO {
	/**
	 * The same two names HttpConnector posts as form fields.
	 */
	@SerializedName("k")
	private String key;
	
	/**
	 * When k is empty, d holds plain JSON rather than ciphertext, as parseResponseData accepts it.
	 */
	@SerializedName("d")
	private String data;
	
	public EncryptionVO(String key, String data) {
		this.key = key;
		this.data = data;
	}
	
	public String getKey() {
		return key;
	}
	
	public String getData() {
		return data;
	}
}
