// Stand-in for the AMap 3D map SDK (not served): a marker placed on the map (nothing is drawn).
package com.amap.api.maps.model;

public class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public void showInfoWindow() {
    }
}
