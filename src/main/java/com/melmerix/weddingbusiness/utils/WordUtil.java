/*
 * Resolves string resources through one Resources object taken from the application context when
 * the class loads.
 */
package com.melmerix.weddingbusiness.utils;

import android.content.res.Resources;

import com.fenvario.wx.library.MyApplication;

public class WordUtil {

    private static Resources sResources;

    static {
        sResources = MyApplication.Companion.getContext().getResources();
    }

    public static String getString(int resId) {
        // Resource ID 0 is never valid, so it returns an empty string instead of a lookup that
        // would throw.
        if (resId == 0) {
            return "";
        }
        return sResources.getString(resId);
    }

    public static String getString(int resId, Object... arg) {
        if (resId == 0) {
            return "";
        }
        return sResources.getString(resId,arg);
    }

}
