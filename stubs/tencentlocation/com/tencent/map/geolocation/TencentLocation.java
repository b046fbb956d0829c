// Stand-in for the Tencent location SDK's TencentLocation (a position fix).
package com.tencent.map.geolocation;

public interface TencentLocation {
    int ERROR_OK = 0;
    int ERROR_UNKNOWN = 404;

    double getLatitude();

    double getLongitude();

    String getCity();
}
