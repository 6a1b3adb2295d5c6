/*
 * Stand-in for Google Mobile Ads' mediation banner listener (an ad service, not rebuilt): the calls
 * that BannerListenerForwarder makes.
 */
package com.google.android.gms.ads.mediation;

import com.google.ads.mediation.admob.AdMobAdapter;

/**
 * The real interface's methods take a MediationBannerAdapter, not an AdMobAdapter.
 */
public interface MediationBannerListener {
    void onAdLoaded(AdMobAdapter adapter);

    void onAdFailedToLoad(AdMobAdapter adapter, int error);

    void onAdOpened(AdMobAdapter adapter);

    void onAdClosed(AdMobAdapter adapter);

    void onAdLeftApplication(AdMobAdapter adapter);

    void onAdClicked(AdMobAdapter adapter);
}
