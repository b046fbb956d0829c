package com.melmerix.weddingbusiness.thirdpush;

import android.app.NotificationManager;
import android.content.Context;

import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 * Mi push receiver; also keeps the MIUI badge in step with the unread count.
 */
public class XiaomiMsgReceiver extends PushMessageReceiver {

    /**
     * MIUI counts the app's notifications for the badge, so there is no number to set: when
     * nothing is unread, the notifications (and with them the badge) are cleared.
     */
    public static void setBadgeOfMIUI(Context context, int number) {
        if (number > 0) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) manager.cancelAll();
    }
}
