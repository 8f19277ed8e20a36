package com.iflytek.uniform.utils.security;

/**
 * Base64编解码
 */
public class Base64 {
	/**
	 * 编码为不换行的Base64文本
	 * @param data
	 * @return
	 */
	public static String encode(byte[] data) {
		// NO_WRAP keeps the text on one line, with no line breaks inside a form field.
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}
	
	/**
	 * 解码Base64文本
	 * @param data
	 * @return
	 */
	public static byte[] decode(byte[] data) {
		// DEFAULT also accepts text with line breaks.
		return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
	}
}
