/*
 * Receives JPush broadcasts and reacts to notification events. onReceive dispatches on the intent
 * action. The registration and custom-message actions are only logged. For a received notification
 * the extras JSON is checked, and for an opened notification every shown notification is cleared
 * and its extras are logged. When the extras parse to an object without a local key,
 * showNotification registers a basic builder with the default sound under builder id 3.
 */
package com.melmerix.im.receiver;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class JPushReceiver extends BroadcastReceiver {

    private static final String TAG = "极光推送";
    /**
     * Overwritten with the latest context on each broadcast; the handlers use the context passed
     * to them instead.
     */
    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        // Actions not listed here fall through with no handling.
        switch (intent.getAction()) {
            case JPushInterface.ACTION_REGISTRATION_ID:
                Log.e(TAG, "-------->用户注册");
                break;
            case JPushInterface.ACTION_NOTIFICATION_RECEIVED:
                Log.e(TAG, "-------->用户收到通知栏信息");
                onReceiveNotification(context, intent);
                break;
            case JPushInterface.ACTION_MESSAGE_RECEIVED:
                Log.e(TAG, "-------->用户接收SDK消息");
                break;
            case JPushInterface.ACTION_NOTIFICATION_OPENED:
                Log.e(TAG, "-------->用户打开通知栏信息");
                onClickNotification(context, intent);
                break;
        }
    }

    //收到通知时，extras 不含 local 字段则设置通知样式
    private void onReceiveNotification(Context ctx, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) return;
        String extrasJson = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Log.e(TAG, "------extras----->" + extrasJson);
        if (TextUtils.isEmpty(extrasJson)) return;
        JSONObject extrasMap = JSON.parseObject(extrasJson);
        // Extras that contain a local key, or that parse to null, skip the builder setup.
        if (extrasMap == null || extrasMap.containsKey("local")) return;
        extrasMap.getString("title");
        showNotification(ctx);
    }

    private void showNotification(Context context) {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        builder.notificationDefaults = Notification.DEFAULT_SOUND;
        // Only registers the builder under id 3, which applies to later notifications that request
        // that id.
        JPushInterface.setPushNotificationBuilder(3, builder);
    }

    private void onClickNotification(Context ctx, Intent it) {
        Log.e(TAG, "------->通知被点击");
        // Runs before the null checks, so every click clears all notifications, even when the
        // intent has no extras.
        JPushInterface.clearAllNotifications(ctx);

        if (it == null) return;
        Bundle bundle = it.getExtras();
        if (bundle == null) return;
        String extrasJson = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Log.e(TAG, "------extras----->" + extrasJson);
        if (TextUtils.isEmpty(extrasJson)) return;
    }
}
