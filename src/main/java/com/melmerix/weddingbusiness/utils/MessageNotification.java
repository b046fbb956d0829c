package com.melmerix.weddingbusiness.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.fenvario.wx.library.MyApplication;
import com.melmerix.im.activity.ChatRoomActivity;
import com.melmerix.weddingbusiness.R;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * System notification for IM messages that arrive while the app is in the background. Messages
 * coming within MERGE_MILLIS of each other are shown as one notification with their count; a tap
 * opens the chat with the last message's sender (or its group).
 */
public class MessageNotification {
    private static final String CHANNEL_ID = "im_message";
    private static final int NOTIFY_ID = 1001;
    private static final long MERGE_MILLIS = 1000;
    private static final MessageNotification sInstance = new MessageNotification();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<V2TIMMessage> mPending = new ArrayList<>();
    private final Runnable mShow = new Runnable() {
        @Override
        public void run() {
            show();
        }
    };

    private MessageNotification() {
    }

    public static MessageNotification getInstance() {
        return sInstance;
    }

    /** Queues the message; the notification appears once no other message came for MERGE_MILLIS. */
    public void notify(V2TIMMessage msg) {
        if (msg == null || msg.isSelf()) return;
        synchronized (mPending) {
            mPending.add(msg);
        }
        mHandler.removeCallbacks(mShow);
        mHandler.postDelayed(mShow, MERGE_MILLIS);
    }

    /** Stops the pending notification and drops the messages it would have shown. */
    public void cancelTimeout() {
        mHandler.removeCallbacks(mShow);
        synchronized (mPending) {
            mPending.clear();
        }
    }

    private void show() {
        V2TIMMessage last;
        int count;
        synchronized (mPending) {
            count = mPending.size();
            if (count == 0) return;
            last = mPending.get(count - 1);
            mPending.clear();
        }
        Context context = MyApplication.Companion.getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_HIGH));
        }
        String title = last.getGroupID() != null ? last.getGroupID() : last.getSender();
        String text = count > 1 ? "[" + count + "条] " + describe(last) : describe(last);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(TextUtils.isEmpty(title) ? context.getString(R.string.app_name) : title)
                .setContentText(text)
                .setWhen(last.getTimestamp() * 1000)
                .setShowWhen(true)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL);
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(last.getGroupID() != null ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(title);
        chatInfo.setChatName(title);
        Intent chat = new Intent(context, ChatRoomActivity.class).putExtra("chat_info", chatInfo).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.setContentIntent(PendingIntent.getActivity(context, 0, chat,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.notify(NOTIFY_ID, builder.build());
    }

    private static String describe(V2TIMMessage msg) {
        if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT && msg.getTextElem() != null) {
            return msg.getTextElem().getText();
        }
        if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && msg.getCustomElem() != null
                && !TextUtils.isEmpty(msg.getCustomElem().getDescription())) {
            return msg.getCustomElem().getDescription();
        }
        return "[新消息]";
    }
}
