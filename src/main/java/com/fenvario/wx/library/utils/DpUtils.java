/*
 * Converts dp to pixels with the application's screen density.
 */
package com.fenvario.wx.library.utils;

import com.fenvario.wx.library.MyApplication;

/**
 * dp to pixels on this screen.
 */
public class DpUtils {
    public static int dp2px(int dp) {
        float density = MyApplication.Companion.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds: 10 dp at density 2.75 gives 27.5 + 0.5, so 28.
        return (int) (dp * density + 0.5f);
    }
}
