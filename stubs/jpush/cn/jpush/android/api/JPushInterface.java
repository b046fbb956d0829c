// Stand-in for the JPush Android client (JPushInterface): no push service; init and resume succeed, no message ever arrives.
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final Map<Integer, BasicPushNotificationBuilder> sBuilders = new HashMap<>();

    private JPushInterface() {
    }

    public static void init(Context context) {
    }

    public static void resumePush(Context context) {
    }

    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
        sBuilders.put(id, builder);
    }

    /** Clears the notifications JPush has shown: this stand-in shows none. */
    public static void clearAllNotifications(Context context) {
    }
}
