// Stand-in for Bugly crash reporting (Bugly): init returns; nothing is reported.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    private Bugly() {
    }

    public static void init(Context context, String appId, boolean isDebug) {
    }
}
