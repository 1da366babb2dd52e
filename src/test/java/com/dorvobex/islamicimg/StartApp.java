package com.dorvobex.islamicimg;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app run in its host: starts the launcher activity, lets the splash's two seconds pass,
 * starts the main screen it asks for and prints what that screen shows. No assertions; run it
 * with mvn -B -q test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("launcher: " + launcher.getComponent().getShortClassName());
        Intent next = SplashActivityTest.launch(Robolectric.buildActivity(SplashActivity.class, launcher).setup());
        System.out.println("splash started " + next.getComponent().getShortClassName()
                + " with Images=" + next.getStringArrayListExtra("Images"));

        MainNavActivity main = Robolectric.buildActivity(MainNavActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        System.out.println("title: " + toolbar.getTitle());
        RecyclerView grid = (RecyclerView) ((ViewGroup) main.findViewById(R.id.mainContainer)).getChildAt(0);
        System.out.println("grid: " + ((GridLayoutManager) grid.getLayoutManager()).getSpanCount() + " columns, "
                + grid.getAdapter().getItemCount() + " cells");
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView cell = grid.getChildAt(i).findViewById(R.id.meal_img);
            BitmapDrawable image = (BitmapDrawable) cell.getDrawable();
            System.out.println("  cell " + i + ": " + image.getBitmap().getWidth() + "x" + image.getBitmap().getHeight());
        }
        System.out.println("ad panel shown: " + (main.findViewById(R.id.adsPanel).getVisibility() == View.VISIBLE));
    }
}
