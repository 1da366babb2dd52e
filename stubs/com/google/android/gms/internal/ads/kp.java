// Stand-in for the ads SDK's logger (not served by any registry).
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class kp {
    public static void c(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
