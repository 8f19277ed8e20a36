/*
 * Checks the envelope fields that createRequestData fills from the app, from AppConfig and from
 * DeviceInfo. It also checks that Gson writes the method and params under the short keys m and p.
 */
package com.iflytek.uniform.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.google.gson.JsonObject;
import com.iflytek.uniform.utils.AppConfig;
import com.iflytek.uniform.utils.JsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestDataTest {

	@Test
	public void createRequestDataFillsTheEnvelope() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// This is set before either request is created, so both carry it as busiAppId.
		AppConfig.setBusiAppId("busi-7");
		
		RequestData request = RequestData.createRequestData(app, "user.login");
		RequestData other = RequestData.createRequestData(app, "user.login");
		
		assertEquals("uniform-demo", request.getAppId());
		// The serial is 32 lowercase hex digits and differs between two calls made back to back.
		assertTrue(request.getRequestSn().matches("[0-9a-f]{32}"));
		assertNotEquals(request.getRequestSn(), other.getRequestSn());
		assertEquals("3", request.getAppVersion());
		assertEquals("busi-7", request.getBusiAppId());
		assertEquals(DeviceInfo.getDefaultDeviceInfo(app), request.getDeviceInfo());
		JsonObject json = JsonUtil.fromJson(JsonUtil.toJson(request), JsonObject.class);
		assertEquals("user.login", json.get("m").getAsString());
		// The two-argument form still writes p, as an empty object rather than leaving it out.
		assertEquals(new JsonObject(), json.get("p"));
	}
}
