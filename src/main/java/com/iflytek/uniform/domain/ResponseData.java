/*
 * Holds a server reply that Gson decodes from the short JSON keys c, m and r. isSuccess treats
 * only the code "0" as success, and toString writes the object back out as JSON.
 */
package com.iflytek.uniform.domain;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.iflytek.uniform.utils.JsonUtil;

/**
 * 返回数据
 */
public class ResponseData {
	/**
	 * 成功的返回码
	 */
	private static final String SUCCESS_CODE = "0";
	
	@SerializedName("c")
	private String code;
	
	@SerializedName("m")
	private String message;
	
	@SerializedName("r")
	private JsonObject result;
	
	public String getCode() {
		return code;
	}
	
	public String getMessage() {
		return message;
	}
	
	public JsonObject getResult() {
		return result;
	}
	
	/**
	 * 返回码为"0"时请求成功
	 */
	public boolean isSuccess() {
		// A reply with no "c" leaves code null, which compares unequal, so it counts as a failure.
		return SUCCESS_CODE.equals(code);
	}
	
	@Override
	public String toString() {
		return JsonUtil.toJson(this);
	}
}
