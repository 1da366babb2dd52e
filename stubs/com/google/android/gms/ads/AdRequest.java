// Stand-in for the ads SDK's ad request (not served by any registry): it carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {

    /** What InterstitialAd hands on to the interstitial when it loads. */
    public final AdRequest a() {
        return this;
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
