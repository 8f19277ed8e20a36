package com.iflytek.uniform.utils;

import android.content.Context;
import android.text.TextUtils;

public class AppConfig {
	private static String META_APP_ID_KEY = "APP_ID";

	private static String DEFAULT_APP_ID = "-1";
	private static String appId = null;
	private static String busiAppId = null;
	public static void setBusiAppId(String busiId){
		busiAppId = busiId;
	}
	public static String getBusiAppId(){
		return busiAppId;
	}
	/**
	 * Reads the manifest meta-data only while appId is null or empty, passing "-1" as the default.
	 * A value from setAppId is returned unchanged. An empty result is looked up again on the next
	 * call.
	 */
	public static String getAppId(Context context) {
		if (TextUtils.isEmpty(appId)) {
			appId = ManifestUtil.getMetaDataValue(context,
					META_APP_ID_KEY, DEFAULT_APP_ID);
		}
		return appId;
	}
	
	public static void setAppId(String id) {
		appId = id;
	}

}
