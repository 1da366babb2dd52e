package com.google.android.gms.ads;

public class c {
    @Deprecated
    public void g(int i) {
    }

    public void f() {
    }

    public void l() {
    }

    public void j() {
    }

    /**
     * Calling this always throws NullPointerException. The other methods do nothing.
     */
    public void k() {
        throw null;
    }

    public void m() {
    }

    public void i() {
    }

    public void h(k k) {
    }
}
