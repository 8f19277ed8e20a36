/*
 * Stand-in: a small working replacement for the maker's package utility, which is not served
 * anywhere. Only the member the library calls.
 */
package com.iflytek.android.framework.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils
{
    /**
     * The app's versionCode from PackageManager, or 0 when the package can't be found.
     */
    public static int getAppVersionCode(Context context)
    {
        try
        {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            return 0;
        }
    }
}
