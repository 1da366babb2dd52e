// Stand-in for the ads SDK's interstitial (not served by any registry): it shows nothing. A load
// is answered later on the main looper, as filled, and showing the ad uses it up.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.a0.a_2;
import com.google.android.gms.ads.a0.d;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public final class ut2 {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loaded;

    public ut2(Context context) {
    }

    public Bundle a() {
        return new Bundle();
    }

    public boolean b() {
        return loaded;
    }

    public void c(AdListener listener) {
        this.listener = listener;
    }

    public void d(a_2 callback) {
    }

    public void e(String adUnitId) {
    }

    public void f(boolean immersive) {
    }

    public void g(d listener) {
    }

    public void h() {
        loaded = false;
    }

    public void i(yp2 clickListener) {
    }

    public void j(AdRequest request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void l(boolean enabled) {
    }
}
