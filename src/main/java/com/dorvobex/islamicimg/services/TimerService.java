/*
 * Runs a background timer that first fires two days after the service is created and then once a
 * day. Each time it posts a notification titled with the app name, plays the default notification
 * sound and briefly wakes the screen. onCreate schedules the single timerTask on a named Timer,
 * and onDestroy cancels that timer. The task calls showNotification on the timer's own thread.
 * onBind returns null, so the service is started rather than bound.
 */
package com.dorvobex.islamicimg.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.dorvobex.islamicimg.R;
import com.dorvobex.islamicimg.SplashActivity;

import java.util.Timer;
import java.util.TimerTask;

public class TimerService  extends Service {
    private static final String TAG = TimerService.class.getSimpleName();
    private Timer timer;
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            Log.e(TAG, "Timer Task Doing Work");
            // The message is empty, so the notification shows only the title.
            showNotification(getApplicationContext(), "");
        }
    };


    private void showNotification(Context c, String message) {



        // Using the current time as the id keeps each notification distinct, so earlier ones are
        // not replaced. The cast keeps only the low 32 bits.
        int notificationId = (int)System.currentTimeMillis();
        String text = c.getResources().getString(R.string.app_name);

        NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notificationIntent = new Intent(c, SplashActivity.class);
        // Tapping the notification opens SplashActivity, and setAutoCancel then removes the
        // notification.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(c, 0, notificationIntent, 0);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(c);


        builder.setContentIntent(pendingIntent);
        builder.setSmallIcon(getNotificationIcon());
        builder.setTicker(text);
        builder.setWhen(0);
        builder.setAutoCancel(true);
        builder.setContentTitle(text);
        builder.setContentText(message);



        nm.notify(notificationId, builder.build());

        // A failure to play the sound is only printed, so the wake lock below is still taken.
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        @SuppressWarnings("deprecation")
        PowerManager.WakeLock wakeLock = pm.newWakeLock((PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP), "wake");
        // The timeout releases the lock after ten seconds, so the screen may turn off again.
        wakeLock.acquire(10000);

    }

    /**
     * Returns the logo drawable on every API level; the version check does not change the result.
     */
    private int getNotificationIcon() {
        int version= Build.VERSION.SDK_INT;
        if(version >= 21 ){
        }else{
        }

        return R.drawable.logo;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "Service creating");
        timer = new Timer("TimerService");
        // The delay is 172,800,000 ms (two days) and the period is 86,400,000 ms (one day). Both
        // int products are below 2^31, so they do not overflow before widening to long.
        long delay = 2 * 24 * 60 * 60 * 1000;
        long period = 24 * 60 * 60 * 1000;
        timer.schedule(timerTask, delay,period);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A cancelled Timer cannot be reused; the next onCreate builds a new one.
        timer.cancel();
        Log.i(TAG, "Service destroyed");
    }
}
