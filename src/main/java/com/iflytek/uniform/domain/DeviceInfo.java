/*
 * Holds device attributes as strings, written under the short JSON keys given by the
 * SerializedName annotations, and sent as the "d" object of a RequestData. getDefaultDeviceInfo
 * reads the window, telephony and Wi-Fi services on its first call and keeps the result in a
 * static field. Later calls return that same object whatever context they are given, so a change
 * made through a setter reaches every later request that uses the shared instance. carriers and
 * sim are never filled here and stay null unless a setter is called.
 */
package com.iflytek.uniform.domain;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.google.gson.annotations.SerializedName;
import com.iflytek.android.framework.util.MD5Util;

/**
 * 设备信息
 */
public class DeviceInfo
{
    /**
     * The annotation values are the wire names: renaming a Java field leaves the JSON unchanged,
     * but changing a value changes what the server receives.
     */
    @SerializedName("dm")
    private String deviceModelNo;// 设备产品型号
    
    @SerializedName("os")
    private String os;// -- 操作系统
    
    @SerializedName("ov")
    private String osVersion;// --操作系统版本
    
    /**
     * Screen sizes are kept as decimal text, not numbers.
     */
    @SerializedName("sh")
    private String screenHeight;// --屏幕高度
    
    @SerializedName("sw")
    private String screenWidth;// --屏幕宽度
    
    /**
     * Not filled by getDefaultDeviceInfo, so it stays null unless set.
     */
    @SerializedName("c")
    private String carriers; // --运营商
    
    @SerializedName("imei")
    private String imei; // -- 国际移动设备身份码
    
    /**
     * Derived value: a digest input built from the MAC text and the device id in
     * getDefaultDeviceInfo.
     */
    @SerializedName("uuid")
    private String uuid; // -- 识别码
    
    @SerializedName("cpu")
    private String cpu; // -- cpu类型
    
    @SerializedName("sim")
    private String sim; // -- SIM 卡信息
    
    @SerializedName("mac")
    private String mac; // -- mac 地址
    
    /**
     * @return 返回 deviceModelNo
     */
    public String getDeviceModelNo()
    {
        return deviceModelNo;
    }
    
    /**
     * @return 返回 os
     */
    public String getOS()
    {
        return os;
    }
    
    /**
     * @return 返回 osVersion
     */
    public String getOSVersion()
    {
        return osVersion;
    }
    
    /**
     * @return 返回 screenHeight
     */
    public String getScreenHeight()
    {
        return screenHeight;
    }
    
    /**
     * @return 返回 screenWidth
     */
    public String getScreenWidth()
    {
        return screenWidth;
    }
    
    /**
     * @return 返回 carriers
     */
    public String getCarriers()
    {
        return carriers;
    }
    
    /**
     * @return 返回 iMEI
     */
    public String getIMEI()
    {
        return imei;
    }
    
    /**
     * @return 返回 uUID
     */
    public String getUUID()
    {
        return uuid;
    }
    
    /**
     * @return 返回 cPU
     */
    public String getCPU()
    {
        return cpu;
    }
    
    /**
     * @return 返回 sIM
     */
    public String getSIM()
    {
        return sim;
    }
    
    /**
     * @return 返回 mAC
     */
    public String getMAC()
    {
        return mac;
    }
    
    /**
     * @param 对deviceModelNo进行赋值
     */
    public void setDeviceModelNo(String deviceModelNo)
    {
        this.deviceModelNo = deviceModelNo;
    }
    
    /**
     * @param 对os进行赋值
     */
    public void setOS(String os)
    {
        this.os = os;
    }
    
    /**
     * @param 对osVersion进行赋值
     */
    public void setOSVersion(String osVersion)
    {
        this.osVersion = osVersion;
    }
    
    /**
     * @param 对screenHeight进行赋值
     */
    public void setScreenHeight(String screenHeight)
    {
        this.screenHeight = screenHeight;
    }
    
    /**
     * @param 对screenWidth进行赋值
     */
    public void setScreenWidth(String screenWidth)
    {
        this.screenWidth = screenWidth;
    }
    
    /**
     * @param 对carriers进行赋值
     */
    public void setCarriers(String carriers)
    {
        this.carriers = carriers;
    }
    
    /**
     * @param 对iMEI进行赋值
     */
    public void setIMEI(String iMEI)
    {
        imei = iMEI;
    }
    
    /**
     * @param 对uUID进行赋值
     */
    public void setUUID(String uUID)
    {
        uuid = uUID;
    }
    
    /**
     * @param 对cPU进行赋值
     */
    public void setCPU(String cPU)
    {
        cpu = cPU;
    }
    
    /**
     * @param 对sIM进行赋值
     */
    public void setSIM(String sIM)
    {
        sim = sIM;
    }
    
    /**
     * @param 对mAC进行赋值
     */
    public void setMAC(String mAC)
    {
        mac = mAC;
    }

    /**
     * Static cache of the first built instance; kept for the life of the process.
     */
    private static DeviceInfo sDefaultDeviceInfo = null;    
    
    /**
     * Builds the device description once from system services and reuses it for every later call.
     */
    public static DeviceInfo getDefaultDeviceInfo(Context context)
    {
        // Once cached, the context argument is ignored.
        if (null != sDefaultDeviceInfo)
        {
            return sDefaultDeviceInfo;
        }
        
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        
        Display display = wm.getDefaultDisplay();
        
        TelephonyManager telephonyManager =
            (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        
        DeviceInfo deviceInfo = new DeviceInfo();
        // Always the single letter "A" for this platform.
        deviceInfo.setOS("A"); // 这个是否要加一个常量表示Android
        
        // CPU is sent as an empty string, never read from the device.
        deviceInfo.setCPU(""); // CPU类型
        // Build.PRODUCT is the product name, which can differ from Build.MODEL.
        deviceInfo.setDeviceModelNo(Build.PRODUCT);
        // getDeviceId needs the READ_PHONE_STATE permission; if it throws, the method ends before
        // anything is cached.
        deviceInfo.setIMEI(telephonyManager.getDeviceId()); // IMEI 移动设备国际识别码
        deviceInfo.setOSVersion(Build.VERSION.RELEASE);
        // Pixel size at the first call, e.g. 1920 becomes "1920"; because the result is cached, a
        // later rotation is not reflected.
        deviceInfo.setScreenHeight(display.getHeight() + "");
        deviceInfo.setScreenWidth(display.getWidth() + "");
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        // Starts empty so that a missing WifiInfo gives "" instead of null.
        String macString = "";
        if (info != null)
        {
            macString = info.getMacAddress();
        }
        // Concatenates the MAC text and the device id, then passes the result to MD5Util.encode; a
        // null device id becomes the text "null" in the concatenation.
        String uuid = MD5Util.encode(macString + telephonyManager.getDeviceId());
        deviceInfo.setUUID(uuid);
        deviceInfo.setMAC(macString);
        
        // Cached only after every field has been filled.
        sDefaultDeviceInfo = deviceInfo;
        
        return deviceInfo;
    }
}
