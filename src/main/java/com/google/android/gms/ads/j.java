package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.ads.ut2;
import com.google.android.gms.internal.ads.yp2;

public final class j
{
    private final ut2 a;
    
    /**
     * The null check on context runs only after ut2 has already been constructed with it.
     */
    public j(final Context context) {
        this.a = new ut2(context);
        com.google.android.gms.common.internal.j.g(context, "Context cannot be null");
    }
    
    public final Bundle a() {
        return this.a.a();
    }
    
    public final boolean b() {
        return this.a.b();
    }
    
    public final void c(final e e) {
        this.a.j(e.a());
    }
    
    /**
     * c is always forwarded. i is called with c when c is a yp2 and with null when c is null. Any
     * other non-null c leaves i unchanged.
     */
    public final void d(final c c) {
        this.a.c(c);
        if (c != null && c instanceof yp2) {
            this.a.i((yp2)c);
        }
        else if (c == null) {
            this.a.i(null);
        }
    }
    
    public final void e(final com.google.android.gms.ads.a0.a_2 callback) {
        this.a.d(callback);
    }
    
    public final void f(final String s) {
        this.a.e(s);
    }
    
    public final void g(final boolean b) {
        this.a.f(b);
    }
    
    public final void h(final com.google.android.gms.ads.a0.d d) {
        this.a.g(d);
    }
    
    public final void i() {
        this.a.h();
    }
    
    /**
     * The argument is ignored; true is always passed.
     */
    public final void j(final boolean b) {
        this.a.l(true);
    }
}
