/*
 * Adapts the ads SDK's AdListener callbacks for a banner to a MediationBannerListener, tagging
 * each call with the AdMobAdapter given at construction. Both fields are set once in the
 * constructor and only read afterwards, and the SDK drives every call.
 */
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.mediation.MediationBannerListener;

/**
 * Every override forwards to the banner listener, passing the adapter as the first argument.
 */
final class BannerListenerForwarder extends AdListener {
    private final AdMobAdapter adapter;
    private final MediationBannerListener listener;

    public BannerListenerForwarder(AdMobAdapter adapter, MediationBannerListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onAdOpened() {
        // Two listener calls, clicked then opened, in this order.
        this.listener.onAdClicked(this.adapter);
        // The click goes out before the opened event, so the listener hears about the click first.
        this.listener.onAdOpened(this.adapter);
    }

    @Override
    public void onAdFailedToLoad(int error) {
        // The SDK's integer error code passes through unchanged.
        this.listener.onAdFailedToLoad(this.adapter, error);
    }

    @Override
    public void onAdClosed() {
        this.listener.onAdClosed(this.adapter);
    }

    @Override
    public void onAdLeftApplication() {
        this.listener.onAdLeftApplication(this.adapter);
    }

    @Override
    public void onAdLoaded() {
        this.listener.onAdLoaded(this.adapter);
    }
}
