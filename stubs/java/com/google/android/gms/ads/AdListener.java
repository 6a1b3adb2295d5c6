/*
 * Stand-in for Google Mobile Ads' ad listener (an ad service, not rebuilt): each callback does
 * nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdOpened() {
    }

    public void onAdFailedToLoad(int error) {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }
}
