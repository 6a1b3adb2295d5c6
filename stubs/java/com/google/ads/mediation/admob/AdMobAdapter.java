/*
 * Stand-in for the ad network's mediation adapter (an ad service, not rebuilt): only the type that
 * the adapter's listener forwarders hand to the mediation listeners.
 */
package com.google.ads.mediation.admob;

/**
 * Empty here; the real adapter requests and shows ads.
 */
public class AdMobAdapter {
}
