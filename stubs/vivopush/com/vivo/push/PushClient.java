// Stand-in for vivo push (PushClient): no push service; turning push on succeeds and the regId is empty.
package com.vivo.push;

import android.content.Context;
import android.os.Build;

public class PushClient {
    private static PushClient sInstance;

    private PushClient() {
    }

    public static synchronized PushClient getInstance(Context context) {
        if (sInstance == null) sInstance = new PushClient();
        return sInstance;
    }

    public void initialize() {
    }

    /** True on vivo devices. */
    public boolean isSupport() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.BRAND);
    }

    /** Reports state 0 (success) at once. */
    public void turnOnPush(IPushActionListener listener) {
        if (listener != null) listener.onStateChanged(0);
    }

    public String getRegId() {
        return "";
    }
}
