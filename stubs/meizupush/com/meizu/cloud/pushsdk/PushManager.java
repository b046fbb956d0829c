// Stand-in for Meizu push (PushManager): no push service; registering succeeds and does nothing else.
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class PushManager {
    private PushManager() {
    }

    public static void register(Context context, String appId, String appKey) {
    }
}
