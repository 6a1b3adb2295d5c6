/*
 * Stand-in for Google Maps for Android (a map renderer, not rebuilt): camera moves.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public class CameraUpdateFactory {
    /**
     * Width, height and padding are ignored here; the real factory uses them to fit the box.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate(bounds);
    }
}
