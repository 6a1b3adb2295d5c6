package com.google.a.a.a;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c.d;

/**
 * Every override forwards to listener b, passing adapter a as the first argument.
 */
final class b extends a_2 {
    private final a a;
    private final d b;

    public b(a adapter, d listener) {
        this.a = adapter;
        this.b = listener;
    }

    @Override
    public void a() {
        // Two listener calls, e then b, in this order.
        this.b.e(this.a);
        this.b.b(this.a);
    }

    @Override
    public void a(int error) {
        this.b.a(this.a, error);
    }

    @Override
    public void b() {
        this.b.c(this.a);
    }

    @Override
    public void c() {
        this.b.d(this.a);
    }

    @Override
    public void d() {
        this.b.a(this.a);
    }
}
