/*
 * Stand-in for Google Mobile Ads' mediation banner listener (an ad service, not rebuilt): the calls
 * that the adapter's listener b makes.
 */
package com.google.android.gms.ads.c;

import com.google.a.a.a.a;

public interface d {
    void a(a adapter);

    void a(a adapter, int error);

    void b(a adapter);

    void c(a adapter);

    void d(a adapter);

    void e(a adapter);
}
