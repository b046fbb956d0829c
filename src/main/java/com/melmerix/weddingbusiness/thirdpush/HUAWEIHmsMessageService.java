/*
 * Push message service for Huawei devices that also offers a static badge helper. updateBadge
 * finds the app's launcher activity and asks the Huawei launcher's badge provider to show the
 * given number on the app's icon.
 */
package com.melmerix.weddingbusiness.thirdpush;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.push.HmsMessageService;

/**
 * Huawei push service; also sets the app's badge on the Huawei launcher.
 */
public class HUAWEIHmsMessageService extends HmsMessageService {
    private static final String TAG = "HUAWEIHmsMessageService";

    public static void updateBadge(Context context, int number) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launcher activity there is no icon to badge, so nothing is sent.
        if (launch == null || launch.getComponent() == null) return;
        Bundle extra = new Bundle();
        extra.putString("package", context.getPackageName());
        extra.putString("class", launch.getComponent().getClassName());
        extra.putInt("badgenumber", number);
        try {
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, extra);
        } catch (Exception e) {
            // Not a Huawei launcher.
            Log.w(TAG, "updateBadge failed: " + e);
        }
    }
}
