// Stand-in for the Tencent place search's Geo2AddressParam (reverse geocoding query).
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * The TencentSearch stub reads only the location and radius; the POI flag, paging and policy are
 * kept but not read, while the SDK sends them.
 */
public class Geo2AddressParam {
    private final LatLng mLocation;
    private boolean mGetPoi;
    private PoiOptions mPoiOptions;

    public Geo2AddressParam(LatLng location) {
        mLocation = location;
    }

    public Geo2AddressParam getPoi(boolean getPoi) {
        mGetPoi = getPoi;
        return this;
    }

    public Geo2AddressParam setPoiOptions(PoiOptions options) {
        mPoiOptions = options;
        return this;
    }

    public LatLng getLocation() {
        return mLocation;
    }

    /** Metres around the location to look for places in; 0 when no options were set. */
    public int getRadius() {
        return mPoiOptions == null ? 0 : mPoiOptions.mRadius;
    }

    public static class PoiOptions {
        private int mRadius, mPageIndex, mPageSize, mPolicy;

        public PoiOptions setRadius(int radius) {
            mRadius = radius;
            return this;
        }

        public PoiOptions setPageIndex(int pageIndex) {
            mPageIndex = pageIndex;
            return this;
        }

        public PoiOptions setPageSize(int pageSize) {
            mPageSize = pageSize;
            return this;
        }

        public PoiOptions setPolicy(int policy) {
            mPolicy = policy;
            return this;
        }
    }
}
