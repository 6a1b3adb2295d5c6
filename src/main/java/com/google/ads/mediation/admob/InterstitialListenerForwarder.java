/*
 * Relays AdListener events for an interstitial to a MediationInterstitialListener, each call
 * carrying the AdMobAdapter given at construction. No event is added, dropped or translated, and
 * the fields never change after the constructor.
 */
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

/**
 * Every override forwards to the interstitial listener, passing the adapter first.
 */
final class InterstitialListenerForwarder extends AdListener {
    private final AdMobAdapter adapter;
    private final MediationInterstitialListener listener;

    public InterstitialListenerForwarder(AdMobAdapter adapter, MediationInterstitialListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onAdOpened() {
        // Unlike the banner forwarder, onAdOpened here makes only the single opened call.
        this.listener.onAdOpened(this.adapter);
    }

    @Override
    public void onAdFailedToLoad(int error) {
        // The integer error code is forwarded as received, with no mapping here.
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
