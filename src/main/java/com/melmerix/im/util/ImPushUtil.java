package com.melmerix.im.util;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * Starts JPush with the application and resumes it when the main screen opens.
 */
public class ImPushUtil {
    private static final ImPushUtil sInstance = new ImPushUtil();
    private Context mContext;

    private ImPushUtil() {
    }

    public static ImPushUtil getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        JPushInterface.init(mContext);
    }

    public void resumePush() {
        if (mContext != null) JPushInterface.resumePush(mContext);
    }
}
