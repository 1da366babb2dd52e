// Stand-in for the ads SDK's start-up call (not served by any registry): there is nothing to start.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
