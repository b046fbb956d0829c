// Stand-in for the JPush Android client's BasicPushNotificationBuilder (notification style settings).
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
