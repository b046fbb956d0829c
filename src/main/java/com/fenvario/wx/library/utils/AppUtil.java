/*
 * Reads this app's own package info; when the lookup fails it falls back to an empty PackageInfo,
 * so the name becomes an empty string and the code 0.
 */
package com.fenvario.wx.library.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed app's version name and code.
 */
public class AppUtil {
    private static PackageInfo info(Context context) {
        try {
            // Flag 0 asks for no extra data; the version fields are filled regardless.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return new PackageInfo();
        }
    }

    public static String getAppVersionName(Context context) {
        String name = info(context).versionName;
        return name == null ? "" : name;
    }

    public static int getAppVersionCode(Context context) {
        return info(context).versionCode;
    }
}
