/*
 * Shows the splash layout while a background task lists the files in the "pictures" asset folder
 * and waits two seconds. It then opens MainNavActivity with those names in the "Images" extra.
 * onCreate also initializes the Mobile Ads SDK and starts TimerService. Because onPause finishes
 * the activity, moving on to the main screen removes the splash from the back stack.
 */
package com.dorvobex.islamicimg;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvobex.islamicimg.services.TimerService;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Arrays;

public class SplashActivity extends AppCompatActivity {

    /**
     * Returns the asset file names, or null when listing fails.
     */
    public ArrayList<String> loadImageList() {
        ArrayList<String> images = null;
        try {
            images = new ArrayList<>(Arrays.asList(getAssets().list("pictures")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return images;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        MobileAds.initialize(this);
        startService(new Intent(this, TimerService.class));
        new LoadImagesTask().execute();
    }

    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }

    private class LoadImagesTask extends AsyncTask<Void, Void, Void> {
        /**
         * Replaced by loadImageList's result, so it can end up null.
         */
        ArrayList<String> images;

        LoadImagesTask(){
            images = new ArrayList<>();
        }
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                images = loadImageList();
                // The sleep comes after loading, so the splash lasts at least two seconds plus the
                // listing time.
                Thread.sleep(2000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Intent intent = new Intent(SplashActivity.this,
                    MainNavActivity.class);
            // onPostExecute runs on the main thread, so the activity is started from there.
            intent.putStringArrayListExtra("Images", images);
            startActivity(intent);
        }
    }
}
