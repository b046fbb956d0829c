// Stand-in for the Tencent map SDK's Marker: a marker the map keeps (nothing is drawn).
package com.tencent.tencentmap.mapsdk.maps.model;

public class Marker {
    private final MarkerOptions mOptions;

    public Marker(MarkerOptions options) {
        mOptions = options;
    }

    public LatLng getPosition() {
        return mOptions.getPosition();
    }
}
