// Stand-in for the Tencent map SDK's TencentMap: keeps markers, camera position and the buildings flag; draws nothing.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TencentMap {
    private final List<Marker> mMarkers = new ArrayList<>();
    private CameraPosition mCamera = new CameraPosition(new LatLng(0, 0), 10, 0, 0);
    private boolean mBuildingEnable = true;

    public void moveCamera(CameraUpdate update) {
        // Replaces the stored position at once; unlike the SDK map, it has no camera listeners to
        // notify.
        mCamera = update.apply(mCamera);
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        mMarkers.add(marker);
        return marker;
    }

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(mMarkers);
    }

    public void setBuildingEnable(boolean enable) {
        mBuildingEnable = enable;
    }

    public boolean isBuildingEnable() {
        return mBuildingEnable;
    }
}
