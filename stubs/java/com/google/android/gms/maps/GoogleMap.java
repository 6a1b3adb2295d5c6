/*
 * Stand-in for Google Maps for Android (a map renderer, not rebuilt): the map, keeping the markers, polylines
 * and camera box that it is given.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    public final List<PolylineOptions> polylines = new ArrayList<PolylineOptions>();
    public LatLngBounds camera;
    public boolean myLocationEnabled;
    public int mapType;

    /**
     * No permission check here; the real map throws SecurityException without location permission.
     */
    public void setMyLocationEnabled(boolean myLocationEnabled) {
        this.myLocationEnabled = myLocationEnabled;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    /**
     * Returns no Marker, unlike the real map.
     */
    public void addMarker(MarkerOptions marker) {
        markers.add(marker);
    }

    public Polyline addPolyline(PolylineOptions polyline) {
        polylines.add(polyline);
        return new Polyline(polylines, polyline);
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.bounds;
    }
}
