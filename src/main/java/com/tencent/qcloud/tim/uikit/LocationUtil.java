/*
 * Wraps one shared TencentLocationManager so callers can start and stop location updates for a
 * listener without registering twice. getInstance creates the single instance lazily, checking
 * sInstance again inside a lock on the class; the Context from the first call is the one kept, and
 * later contexts are ignored. mLocationStarted gates both operations: startLocation registers only
 * while it is false, and stopLocation removes updates only while it is true.
 */
package com.tencent.qcloud.tim.uikit;

import android.content.Context;
import android.util.Log;

import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

public class LocationUtil {
    private TencentLocationManager mLocationManager;
    /**
     * True between a successful requestLocationUpdates call and the next stopLocation; a repeat
     * startLocation does nothing meanwhile.
     */
    private boolean mLocationStarted;
    private static LocationUtil sInstance;
    private final static String TAG = "定位";


    private LocationUtil(Context context) {
        mLocationManager = TencentLocationManager.getInstance(context);
    }

    /**
     * 获取定位工具类实例
     */
    public static LocationUtil getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LocationUtil.class) {
                if (null == sInstance) {
                    sInstance = new LocationUtil(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * 开启定位监听
     */
    public void startLocation(TencentLocationListener listener) {
        if (!mLocationStarted && mLocationManager != null) {
            mLocationStarted = true;
            Log.e(TAG, "开启定位");
            // The interval is 60 * 60 * 1000 = 3,600,000 ms, one hour between updates.
            TencentLocationRequest request = TencentLocationRequest.create()
                    .setRequestLevel(0)
                    .setInterval(60 * 60 * 1000);
            int error = mLocationManager.requestLocationUpdates(request, listener);
            // The returned code is logged; a non-zero code clears the started flag.
            Log.e(TAG, "--code-" + error);
            if (error != 0) {
                mLocationStarted = false;
            }
        }
    }

    /**
     * 关闭定位监听
     */
    public void stopLocation(TencentLocationListener listener) {
        if (mLocationStarted && mLocationManager != null) {
            Log.e(TAG, "关闭定位");
            mLocationManager.removeUpdates(listener);
            mLocationStarted = false;
        }
    }

}
