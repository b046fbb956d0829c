// Stand-in for the TUIKit chat UI kit (com.tencent.qcloud.tim.uikit) entry point, on top of the in-process IM (V2TIMManager).
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUIKit {
    private static final List<IMEventListener> sListeners = new CopyOnWriteArrayList<>();
    private static Context sAppContext;
    private static int sSdkAppId;
    private static TUIKitConfigs sConfigs = new TUIKitConfigs();

    static {
        V2TIMManager.getInstance().addListener(new V2TIMListener() {
            @Override
            public void onNewMessage(V2TIMMessage msg) {
                if (msg.isSelf()) return;
                for (IMEventListener l : sListeners) l.onNewMessage(msg);
            }
        });
    }

    /**
     * Only stores the context, app id and configs; the real kit also starts the IM SDK here.
     */
    public static void init(Context context, int sdkAppId, TUIKitConfigs configs) {
        sAppContext = context.getApplicationContext();
        sSdkAppId = sdkAppId;
        if (configs != null) sConfigs = configs;
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static int getSdkAppId() {
        return sSdkAppId;
    }

    public static TUIKitConfigs getConfigs() {
        return sConfigs;
    }

    public static void login(String userId, String userSig, final IUIKitCallBack callback) {
        V2TIMManager.getInstance().login(userId, userSig, wrap("login", callback));
    }

    public static void logout(final IUIKitCallBack callback) {
        V2TIMManager.getInstance().logout(wrap("logout", callback));
    }

    public static void addIMEventListener(IMEventListener listener) {
        if (listener != null && !sListeners.contains(listener)) sListeners.add(listener);
    }

    public static void removeIMEventListener(IMEventListener listener) {
        sListeners.remove(listener);
    }

    private static V2TIMCallback wrap(final String module, final IUIKitCallBack callback) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) callback.onSuccess(null);
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(module, code, desc);
            }
        };
    }
}
