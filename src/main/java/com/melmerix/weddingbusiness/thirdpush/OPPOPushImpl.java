/*
 * Handles the result of OPPO push registration and passes a successful register ID on to
 * ThirdPushTokenMgr. It also creates a high-importance channel under CHANNEL_ID and sets the
 * launcher badge through a content-provider call; both helpers take a Context and can be called on
 * their own.
 */
package com.melmerix.weddingbusiness.thirdpush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.heytap.msp.push.callback.ICallBackResultService;

/**
 * OPPO push registration result; also the notification channel and the badge on the OPPO launcher.
 */
public class OPPOPushImpl implements ICallBackResultService {
    private static final String TAG = "OPPOPushImpl";
    private static final String CHANNEL_ID = "im_offline_push";

    @Override
    public void onRegister(int responseCode, String registerID) {
        // Only code 0 counts as success. The token is stored first because setPushTokenToTIM reads
        // the stored value and returns early while it is empty.
        if (responseCode == 0) {
            ThirdPushTokenMgr.getInstance().setThirdPushToken(registerID);
            ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
        } else {
            Log.e(TAG, "onRegister failed: code=" + responseCode);
        }
    }

    public void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "新消息通知", NotificationManager.IMPORTANCE_HIGH));
        }
    }

    public static void setBadgeNumber(Context context, int number) {
        Bundle extras = new Bundle();
        extras.putInt("app_badge_count", number);
        try {
            // Any failure of the provider call is logged and swallowed, so a launcher without this
            // provider leaves the badge unchanged.
            context.getContentResolver().call(Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", null, extras);
        } catch (Exception e) {
            // Not an OPPO launcher.
            Log.w(TAG, "setBadgeNumber failed: " + e);
        }
    }
}
