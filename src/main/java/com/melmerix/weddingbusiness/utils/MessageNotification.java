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
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * System notifications for IM messages that arrive while the app is in the background, one per
 * conversation (the sender, or the group). Messages coming within MERGE_MILLIS of each other are
 * shown together; each notification shows its conversation's last message and unread count, and a
 * tap opens that conversation's chat.
 */
public class MessageNotification {
    private static final String CHANNEL_ID = "im_message";
    private static final int NOTIFY_ID = 1001;
    private static final long MERGE_MILLIS = 1000;
    private static final MessageNotification sInstance = new MessageNotification();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** Conversation (group id or sender) → its messages waiting to be shown. */
    private final Map<String, List<V2TIMMessage>> mPending = new LinkedHashMap<>();
    /** Conversation → its notification id, kept so a later message replaces that notification. */
    private final Map<String, Integer> mIds = new HashMap<>();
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
            String key = conversationOf(msg);
            if (!mPending.containsKey(key)) mPending.put(key, new ArrayList<V2TIMMessage>());
            mPending.get(key).add(msg);
        }
        mHandler.removeCallbacks(mShow);
        mHandler.postDelayed(mShow, MERGE_MILLIS);
    }

    /** Stops the pending notifications and drops the messages they would have shown. */
    public void cancelTimeout() {
        mHandler.removeCallbacks(mShow);
        synchronized (mPending) {
            mPending.clear();
        }
    }

    private void show() {
        Map<String, List<V2TIMMessage>> pending;
        synchronized (mPending) {
            if (mPending.isEmpty()) return;
            pending = new LinkedHashMap<>(mPending);
            mPending.clear();
        }
        Context context = MyApplication.Companion.getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_HIGH));
        }
        for (Map.Entry<String, List<V2TIMMessage>> e : pending.entrySet()) {
            show(context, manager, e.getKey(), e.getValue());
        }
    }

    private void show(Context context, NotificationManager manager, String title, List<V2TIMMessage> messages) {
        V2TIMMessage last = messages.get(messages.size() - 1);
        boolean group = last.getGroupID() != null;
        int count = Math.max(unread(title, group), messages.size());
        if (!mIds.containsKey(title)) mIds.put(title, NOTIFY_ID + mIds.size());
        int id = mIds.get(title);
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
        chatInfo.setType(group ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(title);
        chatInfo.setChatName(title);
        Intent chat = new Intent(context, ChatRoomActivity.class).putExtra("chat_info", chatInfo).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Each conversation has its own request code, so the taps keep their own chat.
        builder.setContentIntent(PendingIntent.getActivity(context, id, chat,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.notify(id, builder.build());
    }

    /** The group for a group message, else the sender. */
    private static String conversationOf(V2TIMMessage msg) {
        return msg.getGroupID() != null ? msg.getGroupID() : msg.getSender();
    }

    /** The conversation's unread count as the IM reports it (0 when it is not listed). */
    private static int unread(String id, boolean group) {
        for (ConversationInfo c : ConversationManagerKit.getInstance().getConversationList()) {
            if (c.isGroup() == group && TextUtils.equals(c.getId(), id)) return c.getUnRead();
        }
        return 0;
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
