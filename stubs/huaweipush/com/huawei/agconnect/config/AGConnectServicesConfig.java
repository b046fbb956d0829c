// Stand-in for Huawei AGConnect's AGConnectServicesConfig: there is no agconnect-services config, so every key reads as "".
package com.huawei.agconnect.config;

import android.content.Context;

public class AGConnectServicesConfig {
    private AGConnectServicesConfig() {
    }

    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig();
    }

    public String getString(String path) {
        return "";
    }
}
