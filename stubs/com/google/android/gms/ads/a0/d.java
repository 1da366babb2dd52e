// Stand-in for an ads SDK listener type (not served by any registry) that InterstitialAd and ut2 pass along.
package com.google.android.gms.ads.a0;

public interface d {
}
