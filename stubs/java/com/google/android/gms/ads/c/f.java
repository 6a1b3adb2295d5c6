/*
 * Stand-in for Google Mobile Ads' mediation interstitial listener (an ad service, not rebuilt): the
 * calls that the adapter's listener c makes.
 */
package com.google.android.gms.ads.c;

import com.google.a.a.a.a;

public interface f {
    void a(a adapter);

    void a(a adapter, int error);

    void b(a adapter);

    void c(a adapter);

    void d(a adapter);
}
