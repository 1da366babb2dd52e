package com.dorvobex.islamicimg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** What the tests share: starting the main screen as the splash does, and reading what it shows. */
final class Host {
    static final ArrayList<String> PICTURES = new ArrayList<>(Arrays.asList("pic1.jpg", "pic2.png", "pic3.jpg"));

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainNavActivity mainScreen(ArrayList<String> images) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainNavActivity.class)
                .putStringArrayListExtra("Images", images);
        MainNavActivity main = Robolectric.buildActivity(MainNavActivity.class, intent).setup().get();
        idle();
        return main;
    }

    static RecyclerView grid(MainNavActivity main) {
        return (RecyclerView) ((ViewGroup) main.findViewById(R.id.mainContainer)).getChildAt(0);
    }

    static Bitmap bitmap(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Lets a drawer's slide run to its end: nothing is drawn here, so it is stepped by hand. */
    static void settle(DrawerLayout drawer) {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    /** The intent that a chooser offers to send. */
    static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The interstitial held in the owner's interstitialAd field. */
    static InterstitialAd interstitialOf(Object owner) throws Exception {
        Field field = owner.getClass().getDeclaredField("interstitialAd");
        field.setAccessible(true);
        return (InterstitialAd) field.get(owner);
    }
}
