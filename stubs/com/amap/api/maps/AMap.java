// Stand-in for the AMap 3D map SDK (not served): the map's state (zoom, markers); while the my-location
// layer is enabled it takes positions from the LocationSource and reports them to the listener. Nothing is
// drawn.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int LOCATION_TYPE_LOCATE = 1;

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    float zoom = 10f;
    private LocationSource locationSource;
    private boolean myLocationActive;
    private OnMyLocationChangeListener myLocationChangeListener;
    private final LocationSource.OnLocationChangedListener sourceListener = location -> {
        if (myLocationActive && location != null && myLocationChangeListener != null) {
            myLocationChangeListener.onMyLocationChange(location);
        }
    };

    public void moveCamera(CameraUpdate update) {
        zoom = update.zoom;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && !myLocationActive && locationSource != null) {
            myLocationActive = true;
            locationSource.activate(sourceListener);
        } else if (!enabled && myLocationActive) {
            myLocationActive = false;
            locationSource.deactivate();
        }
    }

    public void setMyLocationType(int type) {
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** Removes the markers (the my-location layer is not a marker here). */
    public void clear(boolean isKeepMyLocationOverlay) {
        markers.clear();
    }

    void destroy() {
        setMyLocationEnabled(false);
        markers.clear();
    }
}
