package com.melmerix.weddingbusiness.thirdpush;

import android.text.TextUtils;
import android.util.Log;

/**
 * Keeps the token of the phone maker's push service, for the IM offline push.
 */
public class ThirdPushTokenMgr {
    private static final String TAG = "ThirdPushTokenMgr";
    private static final ThirdPushTokenMgr sInstance = new ThirdPushTokenMgr();
    private String mThirdPushToken;

    private ThirdPushTokenMgr() {
    }

    public static ThirdPushTokenMgr getInstance() {
        return sInstance;
    }

    public void setThirdPushToken(String token) {
        mThirdPushToken = token;
    }

    /**
     * Hands the token to the IM offline push. The IM SDK in the build has no call that takes a
     * vendor token, so the token is kept here and logged.
     */
    public void setPushTokenToTIM() {
        if (TextUtils.isEmpty(mThirdPushToken)) {
            Log.i(TAG, "setPushTokenToTIM: no vendor push token yet");
            return;
        }
        Log.i(TAG, "setPushTokenToTIM: vendor push token " + mThirdPushToken);
    }
}
