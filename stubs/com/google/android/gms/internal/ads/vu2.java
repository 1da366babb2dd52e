// Stand-in for the ads SDK's wrapper (not served by any registry) that hands VideoController's video lifecycle
// callbacks to a video controller.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.VideoController;

public final class vu2 {
    public final VideoController.VideoLifecycleCallbacks callbacks;

    public vu2(VideoController.VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }
}
