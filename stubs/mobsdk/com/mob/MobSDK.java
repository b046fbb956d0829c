// Stand-in for MobSDK: init returns; nothing is sent.
package com.mob;

import android.content.Context;

public class MobSDK {
    private MobSDK() {
    }

    public static void init(Context context) {
    }
}
