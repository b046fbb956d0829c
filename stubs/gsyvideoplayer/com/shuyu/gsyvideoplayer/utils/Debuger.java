// Stand-in for GSYVideoPlayer's Debuger (log helper).
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {
    private static final String TAG = "GSYVideoPlayer";

    private Debuger() {
    }

    /**
     * Always logs here; the library logs only once enabled.
     */
    public static void printfLog(String log) {
        Log.i(TAG, String.valueOf(log));
    }

    public static void printfError(String log) {
        Log.e(TAG, String.valueOf(log));
    }
}
