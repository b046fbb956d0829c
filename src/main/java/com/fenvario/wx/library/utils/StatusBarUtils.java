package com.fenvario.wx.library.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Colours the status bar and, on a light colour, switches it to dark icons.
 */
public class StatusBarUtils {
    public static void setStatusBarLightMode(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().setStatusBarColor(color);
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
