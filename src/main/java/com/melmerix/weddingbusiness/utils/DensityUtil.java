package com.melmerix.weddingbusiness.utils;

import android.content.Context;

/**
 * Pixel and screen-size conversions for the current display.
 */
public class DensityUtil {

    /** Pixels to dp, rounded. */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /** The screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
