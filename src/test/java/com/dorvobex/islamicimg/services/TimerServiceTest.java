/*
 * Checks TimerService's reminder. Running its timerTask posts a notification titled with the app
 * name, using the logo icon and opening the splash, and acquires a wake lock that is released
 * after eleven seconds of clock time. After the service is destroyed its timer accepts no more
 * tasks. The private fields timerTask and timer are reached by reflection, so the task runs at
 * once rather than on the timer's schedule.
 */
package com.dorvobex.islamicimg.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.PowerManager;

import com.dorvobex.islamicimg.R;
import com.dorvobex.islamicimg.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class TimerServiceTest {

    @Test
    public void reminderTaskPostsTheAppNotificationOpeningTheSplashUntilTheServiceIsDestroyed() throws Exception {
        ServiceController<TimerService> controller = Robolectric.buildService(TimerService.class).create();
        TimerService service = controller.get();
        // getServiceInfo throws NameNotFoundException when the service is not declared in the
        // manifest, so the test fails here in that case.
        service.getPackageManager().getServiceInfo(new ComponentName(service, TimerService.class), 0);
        // The task is run directly on the test thread, not through the Timer.
        Field task = TimerService.class.getDeclaredField("timerTask");
        task.setAccessible(true);
        ((TimerTask) task.get(service)).run();

        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification is taken as the reminder.
        Notification reminder = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(service.getString(R.string.app_name), reminder.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(R.drawable.logo, reminder.getSmallIcon().getResId());
        // The content intent is a PendingIntent whose saved intent targets SplashActivity.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
        PowerManager.WakeLock screenOn = ShadowPowerManager.getLatestWakeLock();
        assertTrue(screenOn.isHeld());
        // The wake lock is held right after the run but released once 11 seconds of clock time
        // pass, so its timeout is no longer than that.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
        assertFalse(screenOn.isHeld());

        controller.destroy();
        Field timer = TimerService.class.getDeclaredField("timer");
        timer.setAccessible(true);
        // java.util.Timer throws IllegalStateException on schedule once it has been cancelled, so
        // destroying the service must have cancelled this timer.
        assertThrows(IllegalStateException.class, () -> ((Timer) timer.get(service)).schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }
}
