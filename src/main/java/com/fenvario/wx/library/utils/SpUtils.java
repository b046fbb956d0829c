/*
 * Wraps one private SharedPreferences file reached through the application context, so any Context
 * passed in opens the same store. Writes use apply, which updates memory at once and saves to disk
 * in the background.
 */
package com.fenvario.wx.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and user (one SharedPreferences file); putting null removes a key.
 */
public class SpUtils {
    /**
     * Every method uses this file name; values saved under another name are not seen here.
     */
    private static final String NAME = "config";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // A null value removes the key, so a later getString returns the caller's default.
        if (value == null) {
            sp(context).edit().remove(key).apply();
        } else {
            sp(context).edit().putString(key, value).apply();
        }
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Clears every key in the file, strings and booleans alike.
     */
    public static void removeAll(Context context) {
        sp(context).edit().clear().apply();
    }
}
