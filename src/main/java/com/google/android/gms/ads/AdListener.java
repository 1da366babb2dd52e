/*
 * Callback base class in which every method is empty except onAdLoaded, which throws
 * NullPointerException.
 */
package com.google.android.gms.ads;

public class AdListener {
    @Deprecated
    public void onAdFailedToLoad(int i) {
    }

    public void f() {
    }

    public void l() {
    }

    public void j() {
    }

    public void onAdLoaded() {
        throw null;
    }

    public void m() {
    }

    public void i() {
    }

    public void h(k k) {
    }
}
