/*
 * Stand-in for Google Maps for Android (a map renderer, not rebuilt): a marker icon, here a hue.
 */
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
    public final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
