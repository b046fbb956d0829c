// Stand-in for Xiaomi Mi Push (MiPushClient): no push service; registering succeeds and does nothing else.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
    }
}
