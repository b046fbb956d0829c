/*
 * Matches the device's brand or manufacturer, ignoring case, against lists of names, so a
 * sub-brand counts as its parent maker.
 */
package com.fenvario.wx.library.utils;

import android.os.Build;

/**
 * The phone's maker, which decides the vendor push service.
 */
public class BrandUtil {
    /**
     * True as soon as any name equals either Build field in full; a partial name such as "xiao"
     * never matches. Example: a device whose brand is "Redmi" makes isBrandXiaoMi true.
     */
    private static boolean is(String... names) {
        for (String name : names) {
            if (name.equalsIgnoreCase(Build.BRAND) || name.equalsIgnoreCase(Build.MANUFACTURER)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isBrandXiaoMi() {
        return is("xiaomi", "redmi");
    }

    public static boolean isBrandHuawei() {
        return is("huawei", "honor");
    }

    public static boolean isBrandVivo() {
        return is("vivo");
    }

    public static boolean isBrandOppo() {
        return is("oppo", "realme", "oneplus");
    }
}
