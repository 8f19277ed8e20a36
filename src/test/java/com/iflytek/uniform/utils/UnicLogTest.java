/*
 * Checks that UnicLog writes nothing while DEBUG is off. When DEBUG is on, it logs the message
 * under the caller's tag and again under a shared tag, prefixed with the caller's tag and "@ ".
 */
package com.iflytek.uniform.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnicLogTest {

	@After
	public void tearDown() {
		// DEBUG is static, so it is reset after each test.
		UnicLog.DEBUG = false;
	}

	@Test
	public void logsOnlyWhileDebug() {
		UnicLog.DEBUG = false;
		UnicLog.d("UnicLogTest", "hidden");
		assertTrue(ShadowLog.getLogsForTag("UnicLogTest").isEmpty());
		
		UnicLog.DEBUG = true;
		UnicLog.e("UnicLogTest", "shown");
		assertEquals("shown", ShadowLog.getLogsForTag("UnicLogTest").get(0).msg);
		assertEquals("UnicLogTest@ shown", ShadowLog.getLogsForTag("iflytek_unic_watcher").get(0).msg);
	}
}
