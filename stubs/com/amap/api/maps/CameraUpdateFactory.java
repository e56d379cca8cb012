// Stand-in for the AMap 3D map SDK (not served).
package com.amap.api.maps;

public class CameraUpdateFactory {
    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(Math.max(3f, Math.min(20f, zoom)));
    }
}
