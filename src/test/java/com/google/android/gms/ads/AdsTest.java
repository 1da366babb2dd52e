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
        final int[] loads = {0};
        j ad = new j(RuntimeEnvironment.getApplication());
        ad.d(new c() {
            @Override
            public void k() {
                loads[0]++;
            }
        });
        ad.c(new e.a().d());
        assertFalse(ad.b());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, loads[0]);
        assertTrue(ad.b());

        ad.i();
        assertFalse(ad.b());
        ad.d(null);
        ad.c(new e.a().d());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, loads[0]);
    }

    @Test
    public void videoCallbacksReachTheControllerWhicheverIsSetFirst() {
        final List<vu2> handed = new ArrayList<>();
        it2 controller = handed::add;
        r.a_2 callbacks = new r.a_2();

        r callbacksFirst = new r();
        callbacksFirst.a(callbacks);
        assertTrue(handed.isEmpty());
        callbacksFirst.b(controller);
        assertSame(controller, callbacksFirst.c());

        r controllerFirst = new r();
        controllerFirst.b(controller);
        controllerFirst.a(callbacks);
        assertEquals(2, handed.size());
        assertSame(callbacks, handed.get(0).callbacks);
        assertSame(callbacks, handed.get(1).callbacks);

        // A controller that fails is logged, not thrown.
        r failing = new r();
        failing.a(callbacks);
        failing.b(wrapper -> {
            throw new RemoteException();
        });
    }
}
