/*
 * Stand-in for Google Maps for Android (a map renderer, not rebuilt): marker icons.
 */
package com.google.android.gms.maps.model;

public class BitmapDescriptorFactory {
    public static final float HUE_RED = 0.0F;
    public static final float HUE_GREEN = 120.0F;

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
