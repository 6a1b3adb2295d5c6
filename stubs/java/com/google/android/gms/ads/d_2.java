/*
 * Stand-in for Google Mobile Ads' ad request builder (an ad service, not rebuilt): a() builds the
 * request, which carries nothing here.
 */
package com.google.android.gms.ads;

public class d_2 {
    public d_2 a() {
        return this;
    }
}
