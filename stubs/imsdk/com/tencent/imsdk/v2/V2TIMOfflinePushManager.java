// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2) offline push manager: records the app's foreground state and badge count.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushManager {
    private volatile boolean foreground = true;
    private volatile int badgeCount;

    public void doForeground(V2TIMCallback callback) {
        foreground = true;
        if (callback != null) callback.onSuccess();
    }

    public void doBackground(int unreadCount, V2TIMCallback callback) {
        foreground = false;
        badgeCount = unreadCount;
        if (callback != null) callback.onSuccess();
    }

    public boolean isForeground() {
        return foreground;
    }

    public int getBadgeCount() {
        return badgeCount;
    }
}
