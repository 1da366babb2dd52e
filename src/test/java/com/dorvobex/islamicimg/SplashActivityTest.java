/*
 * Checks the launch sequence. The splash starts TimerService, then after at least two seconds
 * starts the main screen with the three picture names, and it is finishing once paused. The launch
 * helper polls in real time because the splash's delay runs in a background task, and StartApp
 * reuses it.
 */
package com.dorvobex.islamicimg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorvobex.islamicimg.services.TimerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Runs the splash's background task to its end and returns the activity it starts. */
    static Intent launch(ActivityController<SplashActivity> splash) throws InterruptedException {
        Intent next = null;
        // Sleeps in 50 ms steps and idles the looper each time, so that anything the task posts
        // gets to run. It stops when an activity has been started or after ten seconds, and
        // returns null on timeout.
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            Host.idle();
            next = shadowOf(splash.get()).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void launchOpensTheMainScreenWithEveryPictureAfterTwoSeconds() throws Exception {
        long start = System.currentTimeMillis();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();

        assertEquals(TimerService.class.getName(),
                shadowOf(splash.get()).getNextStartedService().getComponent().getClassName());
        Intent main = launch(splash);
        // The time is measured from before setup, so this asserts at least two seconds of wall
        // time from creation to the start of the main screen.
        assertTrue(System.currentTimeMillis() - start >= 2000);
        assertEquals(MainNavActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Arrays.asList("pic1.jpg", "pic2.png", "pic3.jpg"), main.getStringArrayListExtra("Images"));

        splash.pause();
        assertTrue(splash.get().isFinishing());
    }
}
