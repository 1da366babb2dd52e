/*
 * Exercises the ads classes in this host. InterstitialAd forwards its listener and loads on the
 * main looper, and VideoController hands lifecycle callbacks to its it2 in either setup order. The
 * it2 used here records each vu2 it receives, so the tests can count the hand-offs and check the
 * wrapped callbacks.
 */
package com.google.android.gms.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.it2;
import com.google.android.gms.internal.ads.vu2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void interstitialHandsItsListenerOnAndNullClearsIt() {
        // A one-element array, so the anonymous listener can increment the count.
        final int[] loads = {0};
        InterstitialAd ad = new InterstitialAd(RuntimeEnvironment.getApplication());
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                loads[0]++;
            }
        });
        ad.loadAd(new AdRequest.Builder().build());
        assertFalse(ad.isLoaded());
        // The load completes only when the main looper runs. Before idling the ad is not loaded;
        // afterwards onAdLoaded has fired once and isLoaded is true.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, loads[0]);
        assertTrue(ad.isLoaded());

        ad.show();
        // Showing the ad uses it up, so it is no longer loaded.
        assertFalse(ad.isLoaded());
        ad.setAdListener(null);
        ad.loadAd(new AdRequest.Builder().build());
        shadowOf(Looper.getMainLooper()).idle();
        // With the listener cleared to null, a second load does not reach the old onAdLoaded, so
        // the count stays at 1.
        assertEquals(1, loads[0]);
    }

    @Test
    public void videoCallbacksReachTheControllerWhicheverIsSetFirst() {
        final List<vu2> handed = new ArrayList<>();
        // A method reference stands in for it2, so each r4 call appends its vu2 to handed.
        it2 controller = handed::add;
        VideoController.VideoLifecycleCallbacks callbacks = new VideoController.VideoLifecycleCallbacks();

        VideoController callbacksFirst = new VideoController();
        callbacksFirst.setVideoLifecycleCallbacks(callbacks);
        assertTrue(handed.isEmpty());
        callbacksFirst.b(controller);
        // Callbacks set first are only stored. Setting the controller afterwards hands them over,
        // and c returns that controller.
        assertSame(controller, callbacksFirst.c());

        VideoController controllerFirst = new VideoController();
        controllerFirst.b(controller);
        controllerFirst.setVideoLifecycleCallbacks(callbacks);
        // Two entries: one from the replay in callbacksFirst.b and one from the direct call here.
        // Both wrap the same callbacks.
        assertEquals(2, handed.size());
        assertSame(callbacks, handed.get(0).callbacks);
        assertSame(callbacks, handed.get(1).callbacks);

        // A controller that fails is logged, not thrown.
        VideoController failing = new VideoController();
        failing.setVideoLifecycleCallbacks(callbacks);
        // The RemoteException thrown during the replay inside b is caught and logged by
        // setVideoLifecycleCallbacks. The test passes as long as b returns normally.
        failing.b(wrapper -> {
            throw new RemoteException();
        });
    }
}
