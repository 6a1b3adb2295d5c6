package com.google.a.a.a;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c.f;

/**
 * Every override forwards to listener b, passing adapter a first.
 */
final class c extends a_2 {
    private final a a;
    private final f b;

    public c(a adapter, f listener) {
        this.a = adapter;
        this.b = listener;
    }

    @Override
    public void a() {
        // Unlike class b, a() here makes only the single b call.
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
