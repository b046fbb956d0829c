// Stand-in for the Tencent map SDK's MarkerOptions.
package com.tencent.tencentmap.mapsdk.maps.model;

/**
 * Only position and anchor; SDK offers more.
 */
public class MarkerOptions {
    private final LatLng mPosition;
    private float mAnchorU = 0.5f, mAnchorV = 1f;

    public MarkerOptions(LatLng position) {
        mPosition = position;
    }

    public MarkerOptions anchor(float u, float v) {
        mAnchorU = u;
        mAnchorV = v;
        return this;
    }

    public LatLng getPosition() {
        return mPosition;
    }
}
