// Stand-in for Huawei HMS Push's HmsMessageService: a service that never receives messages (no push service).
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
