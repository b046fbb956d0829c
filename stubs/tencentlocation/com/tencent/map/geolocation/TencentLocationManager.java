// Stand-in for the Tencent location SDK's TencentLocationManager: no device location; a fix exists only when a test sets one.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class TencentLocationManager {
    private static TencentLocationManager sInstance;
    private static TencentLocation sTestLocation;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final List<TencentLocationListener> mListeners = new ArrayList<>();

    private TencentLocationManager() {
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (sInstance == null) sInstance = new TencentLocationManager();
        return sInstance;
    }

    /** For tests: the position every request reports from now on; null means no fix. Registered listeners get it at once. */
    public static synchronized void setTestLocation(final double latitude, final double longitude, final String city) {
        sTestLocation = new TencentLocation() {
            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public String getCity() {
                return city;
            }
        };
        if (sInstance != null) {
            for (TencentLocationListener l : new ArrayList<>(sInstance.mListeners)) sInstance.report(l);
        }
    }

    public static synchronized void clearTestLocation() {
        sTestLocation = null;
    }

    /** Registers the listener and reports once on the main thread: the test position, or ERROR_UNKNOWN. Returns 0 (request accepted). */
    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
        report(listener);
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        mListeners.remove(listener);
    }

    private void report(final TencentLocationListener listener) {
        mMain.post(new Runnable() {
            public void run() {
                if (!mListeners.contains(listener)) return;
                TencentLocation fix = sTestLocation;
                if (fix != null) {
                    listener.onLocationChanged(fix, TencentLocation.ERROR_OK, "OK");
                } else {
                    listener.onLocationChanged(null, TencentLocation.ERROR_UNKNOWN, "no location fix");
                }
            }
        });
    }
}
