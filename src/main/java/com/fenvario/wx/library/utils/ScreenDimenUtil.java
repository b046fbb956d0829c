/*
 * Reports the screen size in pixels from the application's display metrics, read anew on each call
 * rather than stored.
 */
package com.fenvario.wx.library.utils;

import android.util.DisplayMetrics;

import com.fenvario.wx.library.MyApplication;

/**
 * The screen's size in pixels.
 */
public class ScreenDimenUtil {
    private static ScreenDimenUtil sInstance;

    /**
     * Makes the instance on first call; it holds no fields, so every value comes from the metrics
     * at call time.
     */
    public static ScreenDimenUtil getInstance() {
        if (sInstance == null) {
            sInstance = new ScreenDimenUtil();
        }
        return sInstance;
    }

    private DisplayMetrics metrics() {
        return MyApplication.Companion.getContext().getResources().getDisplayMetrics();
    }

    public int getScreenWdith() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }
}
