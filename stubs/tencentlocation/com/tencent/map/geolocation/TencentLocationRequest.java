// Stand-in for the Tencent location SDK's TencentLocationRequest.
package com.tencent.map.geolocation;

/**
 * Stores settings without getters, which the SDK class has.
 */
public final class TencentLocationRequest {
    private int mRequestLevel;
    private long mInterval = 10000;

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setRequestLevel(int level) {
        mRequestLevel = level;
        return this;
    }

    public TencentLocationRequest setInterval(long interval) {
        mInterval = interval;
        return this;
    }
}
