// Stand-in for Huawei HMS's HmsInstanceId: no push service, so the push token is always empty.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {
    private static HmsInstanceId sInstance;

    private HmsInstanceId() {
    }

    public static synchronized HmsInstanceId getInstance(Context context) {
        if (sInstance == null) sInstance = new HmsInstanceId();
        return sInstance;
    }

    public String getToken(String appId, String scope) throws ApiException {
        return "";
    }
}
