/*
 * Runs the app end to end under Robolectric, with no assertions. It resolves the package's launch
 * intent and runs the splash until the splash starts the next activity. It then builds that
 * activity from the very intent the splash produced and prints the title, grid shape, cell bitmap
 * sizes and whether the banner panel is visible. If the launch intent or the splash result is
 * null, the next getComponent call throws NullPointerException.
 */
package com.dorvobex.islamicimg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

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
        // The launch intent comes from the manifest's launcher entry, so the output shows which
        // activity is declared as the launcher.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("launcher: " + launcher.getComponent().getShortClassName());
        Intent next = SplashActivityTest.launch(Robolectric.buildActivity(SplashActivity.class, launcher).setup());
        System.out.println("splash started " + next.getComponent().getShortClassName()
                + " with Images=" + next.getStringArrayListExtra("Images"));

        // The screen is built from next itself, so the Images extra reaches it exactly as the
        // splash set it.
        MainNavActivity main = Robolectric.buildActivity(MainNavActivity.class, next).setup().get();
        Host.idle();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        System.out.println("title: " + toolbar.getTitle());
        RecyclerView grid = Host.grid(main);
        // The item count covers every picture, while the loop below visits only the cells laid out
        // as children.
        System.out.println("grid: " + ((GridLayoutManager) grid.getLayoutManager()).getSpanCount() + " columns, "
                + grid.getAdapter().getItemCount() + " cells");
        for (int i = 0; i < grid.getChildCount(); i++) {
            Bitmap image = Host.bitmap(grid.getChildAt(i).findViewById(R.id.meal_img));
            System.out.println("  cell " + i + ": " + image.getWidth() + "x" + image.getHeight());
        }
        // Prints true only for VISIBLE. GONE and INVISIBLE both print false.
        System.out.println("ad panel shown: " + (main.findViewById(R.id.adsPanel).getVisibility() == View.VISIBLE));
    }
}
