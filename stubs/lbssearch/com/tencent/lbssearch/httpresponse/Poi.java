// Stand-in for the Tencent place search's Poi (a place).
package com.tencent.lbssearch.httpresponse;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class Poi {
    public String id;
    public String title;
    public String address;
    public LatLng latLng;
}
