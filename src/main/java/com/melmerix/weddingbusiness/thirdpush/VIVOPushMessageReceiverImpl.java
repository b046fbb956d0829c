/*
 * Sets the vivo launcher badge by broadcasting the package name, the launcher activity's class and
 * the count.
 */
package com.melmerix.weddingbusiness.thirdpush;

import android.content.Context;
import android.content.Intent;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

/**
 * vivo push receiver; also sets the app's badge on the vivo launcher.
 */
public class VIVOPushMessageReceiverImpl extends OpenClientPushMessageReceiver {

    public static void setBadgeNumber(Context context, int number) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launchable activity there is no class name to send, so nothing is broadcast.
        if (launch == null || launch.getComponent() == null) return;
        Intent intent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
        intent.putExtra("packageName", context.getPackageName());
        intent.putExtra("className", launch.getComponent().getClassName());
        intent.putExtra("notificationNum", number);
        context.sendBroadcast(intent);
    }
}
