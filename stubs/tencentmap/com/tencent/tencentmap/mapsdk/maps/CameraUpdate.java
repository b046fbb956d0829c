// Stand-in for the Tencent map SDK's CameraUpdate: a change applied to the map's camera position.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng mTarget;
    private final float mZoom;
    private final CameraPosition mPosition;

    CameraUpdate(LatLng target, float zoom, CameraPosition position) {
        mTarget = target;
        mZoom = zoom;
        mPosition = position;
    }

    // A full position replaces the camera; a target with zoom keeps the current tilt and bearing.
    CameraPosition apply(CameraPosition current) {
        if (mPosition != null) return mPosition;
        return new CameraPosition(mTarget, mZoom, current.tilt, current.bearing);
    }
}
