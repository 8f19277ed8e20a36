package com.iflytek.uniform.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class JsonUtil {
	private static Gson mGson = null;

	/**
	 * Builds one Gson on first use and reuses it for every later call.
	 */
	private static Gson getGsonHandler() {
		if (null == mGson) {
			mGson = new GsonBuilder().create();
		}
		return mGson;
	}
	/**
	 * 将object转换为json字符串
	 * @param src 被转换的对象
	 * @return json字符串
	 */
	public static String toJson(Object src) {
		String json = null;
		// Gson failures are printed and swallowed, so callers get null instead of an exception.
		try {
			json = getGsonHandler().toJson(src);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	/**
	 * 将自定义对象列表转换为json字符串
	 * @param list
	 * @return
	 */
	public static String toJson(List<?> list) {
		String json = null;
		try {
			json = getGsonHandler().toJson(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	/**
	 * 将json字符串转换为自定义对象列表
	 * @param json
	 * @param typeToken
	 * @return
	 */
	public static List<?> fromJson(String json, TypeToken typeToken) {
		List<?> list = null;
		try {
			// The TypeToken carries the full generic list type, which a plain Class cannot
			// express.
			Type type = typeToken.getType();
			list = getGsonHandler().fromJson(json, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * 将json转换为自定义对象
	 * @param json
	 * @param clazz
	 * @return
	 */
	public static <T> T fromJson(String json, Class<T> clazz) {
		// A null result can mean the parse failed or the JSON was empty. Callers cannot tell
		// which.
		T obj = null;
		try {
			obj = getGsonHandler().fromJson(json, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}
	


}
