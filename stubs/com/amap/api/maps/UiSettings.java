// Stand-in for the AMap 3D map SDK (not served): map controls (none are drawn).
package com.amap.api.maps;

public class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
