// Stand-in for the ads SDK's wrapper (not served by any registry) that hands r's video lifecycle
// callbacks to a video controller.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.r;

public final class vu2 {
    public final r.a_2 callbacks;

    public vu2(r.a_2 callbacks) {
        this.callbacks = callbacks;
    }
}
