/*
 * Stand-in for Google Mobile Ads' ad listener (an ad service, not rebuilt): a() clicked, a(int)
 * failed to load, b() closed, c() left the app, d() loaded; each does nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class a_2 {
    public void a() {
    }

    public void a(int error) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
