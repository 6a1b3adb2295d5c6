/*
 * Stand-in for Google Maps for Android (a map renderer, not rebuilt): a polyline on the map; remove() takes it off.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public class Polyline {
    private final List<PolylineOptions> map;
    private final PolylineOptions options;

    public Polyline(List<PolylineOptions> map, PolylineOptions options) {
        this.map = map;
        this.options = options;
    }

    public void remove() {
        map.remove(options);
    }
}
