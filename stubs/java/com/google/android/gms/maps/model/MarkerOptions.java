/*
 * Stand-in for Google Maps for Android (a map renderer, not rebuilt): a marker: position, title, snippet,
 * icon.
 */
package com.google.android.gms.maps.model;

public class MarkerOptions {
    public LatLng position;
    public String title, snippet;
    public BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
