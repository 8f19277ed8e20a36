/*
 * Describes one call to the server: a serial number, a method name, JSON parameters, app id and
 * version, device info and a business-line id, written under short JSON keys. createRequestData
 * fills all of these from the context and AppConfig. It gives every request a fresh serial number,
 * but all requests share the one cached DeviceInfo. HttpConnector serializes the result into the
 * POST body.
 */
package com.iflytek.uniform.domain;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.iflytek.android.framework.util.PackageUtils;
import com.iflytek.uniform.utils.AppConfig;

import java.util.UUID;

/**
 * 请求数据
 */
public class RequestData {
	/**
	 * Unique per created request: a random UUID with its hyphens removed.
	 */
	@SerializedName("sn")
	private String requestSn;
	

	@SerializedName("m")
	private String method;
	

	/**
	 * Starts as an empty object, so "p" is present even when no parameters are given.
	 */
	@SerializedName("p")
	private JsonObject requestParams = new JsonObject();
	

	@SerializedName("a")
	private String appId;// app ID
	
	@SerializedName("av")
	private String appVersion;// app 版本
	
	@SerializedName("d")
	private DeviceInfo deviceInfo;//设备信息
	
	/**
	 * 业务线编号
	 */
	@SerializedName("b")
	private String busiAppId;
	

    /**
     * 创建一个RequestData
     */  
	public static RequestData createRequestData(Context context ,String method) {
		// Passes null parameters, which becomes an empty JsonObject.
		return createRequestData(context,method,null);
	}
	
    /**
     * 创建一个RequestData 
     */  
	public static RequestData createRequestData(Context context,String method, JsonObject params) {
		
		RequestData request =  new RequestData();		
		
		request.appId = AppConfig.getAppId(context);
		// A UUID's 36-character text minus its 4 hyphens gives 32 hex characters.
		request.requestSn = UUID.randomUUID().toString().replaceAll("-", "");

		request.method = method;
		// null is replaced so that "p" is always an object, {} when empty.
		if (null != params) {
			request.requestParams = params;
		} else {
			request.requestParams = new JsonObject();
		}

		// The numeric version code is sent as text, e.g. 12 becomes "12".
		request.appVersion = PackageUtils.getAppVersionCode(context)+"";
		
		// The shared cached instance, not a copy; changing it affects every request.
		request.deviceInfo = DeviceInfo.getDefaultDeviceInfo(context);
		
		// Read without a context, unlike appId above.
		request.busiAppId = AppConfig.getBusiAppId();		
		
		return request;
	}
	
	/** 
	 * 业务线编号
	 */
	public String getBusiAppId() {
		return busiAppId;
	}
	

	public void setBusiAppId(String busiAppId) {
		this.busiAppId = busiAppId;
	}
	

	public String getRequestSn() {
		return requestSn;
	}
	

	public void setRequestSn(String requestSn) {
		this.requestSn = requestSn;
	}
	

	public String getMethod() {
		return method;
	}
	

	public void setMethod(String method) {
		this.method = method;
	}
	

	public JsonObject getRequestParams() {
		return requestParams;
	}
	

	public void setRequestParams(JsonObject requestParams) {
		this.requestParams = requestParams;
	}
	

	public String getAppId() {
		return appId;
	}
	

	public void setAppId(String appId) {
		this.appId = appId;
	}
	

	public String getAppVersion() {
		return appVersion;
	}


	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	

	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}
	

	public void setDeviceInfo(DeviceInfo deviceInfo) {
		this.deviceInfo = deviceInfo;
	}
	
	

}
