package com.tencent.map.tools.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

public final class r {
    private static boolean a(Handler handler) {
        Looper looper = handler == null ? null : handler.getLooper();
        return looper != null && looper.getThread().isAlive();
    }

    public static boolean a(Handler handler, int messageId, long delay) {
        Message message = handler == null ? null : handler.obtainMessage(messageId);
        return a(handler, message, delay);
    }

    private static boolean a(Handler handler, Message message, long delay) {
        return message != null && a(handler) && handler.sendMessageDelayed(message, delay);
    }

    public static boolean a(Handler handler, int messageId, Object object) {
        return handler != null && a(handler, b(handler, messageId, object), 0L);
    }

    @NonNull
    private static Message b(Handler handler, int messageId, Object object) {
        Message message = handler == null ? new Message() : handler.obtainMessage(messageId);
        message.what = messageId;
        message.arg1 = 0;
        message.arg2 = 0;
        message.obj = object;
        return message;
    }

}
