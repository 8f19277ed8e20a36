/*
 * Reads one meta-data entry from the app's own manifest through PackageManager and returns it as
 * text, or a default when it is absent.
 */
package com.iflytek.uniform.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ManifestUtil {
	/**
	 * 读取application节点下的meta-data值
	 * @param context
	 * @param key meta-data的名称
	 * @param defaultValue 没有该meta-data时的返回值
	 * @return meta-data的值（以文本返回，不论其类型）
	 */
	public static String getMetaDataValue(Context context, String key, String defaultValue) {
		Object value = null;
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (null != info.metaData) {
				value = info.metaData.get(key);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// A missing bundle, a missing key and a failed package lookup all leave value null and
		// return defaultValue. Any other value goes through String.valueOf, so an integer entry 3
		// comes back as "3".
		return null == value ? defaultValue : String.valueOf(value);
	}
}
