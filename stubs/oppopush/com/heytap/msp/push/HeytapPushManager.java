// Stand-in for OPPO/Heytap push (HeytapPushManager): no push service; registering succeeds with an empty registerID.
package com.heytap.msp.push;

import android.content.Context;
import android.os.Build;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    private HeytapPushManager() {
    }

    public static void init(Context context, boolean debug) {
    }

    /** True on OPPO, OnePlus and realme devices. */
    public static boolean isSupportPush() {
        String m = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        return m.equals("oppo") || m.equals("oneplus") || m.equals("realme");
    }

    /** Reports response code 0 (success) with an empty registerID at once. */
    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (callback != null) callback.onRegister(0, "");
    }
}
