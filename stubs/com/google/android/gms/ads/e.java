// Stand-in for the ads SDK's ad request (not served by any registry): it carries nothing.
package com.google.android.gms.ads;

public final class e {

    /** What j hands on to the interstitial when it loads. */
    public final e a() {
        return this;
    }

    public static class a {
        public e d() {
            return new e();
        }
    }
}
