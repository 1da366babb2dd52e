/*
 * Wraps an interstitial ad held in a ut2 object that is built from a Context, and forwards each
 * call to that object. setAdUnitId and loadAd configure and request the ad, isLoaded reports
 * whether it is ready, and show displays it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.ads.ut2;
import com.google.android.gms.internal.ads.yp2;

public final class InterstitialAd
{
    private final ut2 a;
    
    public InterstitialAd(final Context context) {
        this.a = new ut2(context);
        // Throws NullPointerException with this message if context is null.
        com.google.android.gms.common.internal.j.g(context, "Context cannot be null");
    }
    
    public final Bundle a() {
        return this.a.a();
    }
    
    public final boolean isLoaded() {
        return this.a.b();
    }
    
    public final void loadAd(final AdRequest request) {
        // The request's a() result is what gets handed to ut2, not the AdRequest itself.
        this.a.j(request.a());
    }
    
    /**
     * adListener is always forwarded. i is called with adListener when it is a yp2 and with null
     * when it is null. Any other listener leaves i unchanged.
     */
    public final void setAdListener(final AdListener adListener) {
        this.a.c(adListener);
        if (adListener != null && adListener instanceof yp2) {
            this.a.i((yp2)adListener);
        }
        else if (adListener == null) {
            this.a.i(null);
        }
    }
    
    public final void e(final com.google.android.gms.ads.a0.a_2 callback) {
        this.a.d(callback);
    }
    
    public final void setAdUnitId(final String adUnitId) {
        this.a.e(adUnitId);
    }
    
    public final void g(final boolean b) {
        this.a.f(b);
    }
    
    public final void h(final com.google.android.gms.ads.a0.d d) {
        this.a.g(d);
    }
    
    public final void show() {
        this.a.h();
    }
    
    public final void j(final boolean b) {
        // l receives true whatever value b has.
        this.a.l(true);
    }
}
