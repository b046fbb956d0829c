// Stand-in for Huawei HMS Push (HmsMessaging): no push service; turning push on always succeeds.
package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;

public class HmsMessaging {
    private static HmsMessaging sInstance;

    private HmsMessaging() {
    }

    public static synchronized HmsMessaging getInstance(Context context) {
        if (sInstance == null) sInstance = new HmsMessaging();
        return sInstance;
    }

    public Task<Void> turnOnPush() {
        return Task.success(null);
    }
}
