/*
 * Checks that DeviceInfo.getDefaultDeviceInfo fills its fields from Robolectric's telephony and
 * display services, and that it caches the object it builds.
 */
package com.iflytek.uniform.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.iflytek.android.framework.util.MD5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest
{
    @Test
    public void defaultDeviceInfoDescribesTheDeviceOnce()
    {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        Display display = ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        
        DeviceInfo info = DeviceInfo.getDefaultDeviceInfo(app);
        
        assertEquals("A", info.getOS());
        // Screen sizes are kept as text, so the display's int values are turned into Strings
        // before comparing.
        assertEquals(display.getHeight() + "", info.getScreenHeight());
        assertEquals(display.getWidth() + "", info.getScreenWidth());
        assertEquals(telephony.getDeviceId(), info.getIMEI());
        // The UUID is the MD5 of the MAC followed by the device id, so it must be 32 lowercase hex
        // digits.
        assertEquals(MD5Util.encode(info.getMAC() + telephony.getDeviceId()), info.getUUID());
        assertEquals(32, info.getUUID().length());
        // A second call returns the very same object, not an equal copy.
        assertSame(info, DeviceInfo.getDefaultDeviceInfo(app));
    }
}
