/*
 * Stand-in for Google Mobile Ads' mediation interstitial listener (an ad service, not rebuilt): the
 * calls that InterstitialListenerForwarder makes.
 */
package com.google.android.gms.ads.mediation;

import com.google.ads.mediation.admob.AdMobAdapter;

/**
 * The real interface's methods take a MediationInterstitialAdapter, not an AdMobAdapter.
 */
public interface MediationInterstitialListener {
    void onAdLoaded(AdMobAdapter adapter);

    void onAdFailedToLoad(AdMobAdapter adapter, int error);

    void onAdOpened(AdMobAdapter adapter);

    void onAdClosed(AdMobAdapter adapter);

    void onAdLeftApplication(AdMobAdapter adapter);
}
