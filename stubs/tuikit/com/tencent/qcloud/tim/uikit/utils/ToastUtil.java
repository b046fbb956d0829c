// Stand-in for the TUIKit chat UI kit (com.tencent.qcloud.tim.uikit) toast helper.
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.qcloud.tim.uikit.TUIKit;

public class ToastUtil {
    /** Shows msg briefly; needs TUIKit.init to have given the app context. */
    public static void toastShortMessage(final String msg) {
        final Context context = TUIKit.getAppContext();
        if (context == null) return;
        Runnable show = () -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) show.run();
        else new Handler(Looper.getMainLooper()).post(show);
    }
}
