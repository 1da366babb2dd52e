/*
 * Runs the main screen: a navigation drawer around a container that shows a CategoryListFragment
 * built from the "Images" list in the launching intent. onCreate loads one interstitial ad and the
 * banner, puts the list in the container in its incoming order, and wires the drawer toggle and
 * item listener. The home and gallery items rebuild the fragment, and home shuffles a copy of the
 * list first. The share, rate, more-apps and feedback items show the interstitial if it is ready,
 * then hand off to other apps. The back key closes an open drawer before it offers an exit dialog.
 */
package com.dorvobex.islamicimg;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dorvobex.islamicimg.fragments.CategoryListFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.Collections;

public class MainNavActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Loaded once in onCreate, and every showInterstitialAd call reads it, so onCreate must run
     * before any menu, drawer or dialog handler.
     */
    private InterstitialAd interstitialAd;
    /**
     * Holds the last list handed to a CategoryListFragment; each home or gallery pick in
     * onNavigationItemSelected replaces it.
     */
    private ArrayList<String> images;
    /**
     * Created while the activity is constructed on the main thread, so tasks posted to it run on
     * that thread.
     */
    Handler handler=new Handler();
    Runnable adRefreshTask=new Runnable() {
        @Override
        public void run() {
            // Reposts itself before showing the ad, so once started it keeps repeating every
            // 120000 ms (two minutes).
            handler.postDelayed(adRefreshTask,120000);
            showInterstitialAd();
        }
    };

    /**
     * Requests a banner ad and keeps the whole panel hidden while no ad is loaded, so a failed
     * request leaves no empty space.
     */
    private void setupBannerAd(){
        final LinearLayout adsPanel=findViewById(R.id.adsPanel);
        final AdView adView=findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int i) {
                adsPanel.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                adsPanel.setVisibility(View.VISIBLE);
            }
        });
    }

    private void rateApp() {
        String name = getPackageName();
        // The interstitial is offered first, then the user leaves the app for the store listing.
        showInterstitialAd();
        try {
            // Tries the store app's market link first; when no activity handles it,
            // ActivityNotFoundException falls back to the web page for the same package id.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + name)));
        } catch (ActivityNotFoundException unused) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + name)));
        }
    }

    private void openMoreApps() {
        showInterstitialAd();
        // Opens the more_url string resource in whichever app handles ACTION_VIEW for it.
        Uri parse = Uri.parse(getString(R.string.more_url));
        startActivity(new Intent(Intent.ACTION_VIEW, parse));
    }

    private void sendFeedback() {
        showInterstitialAd();
        // ACTION_SENDTO with a mailto URI limits the choices to mail apps; the subject is the app
        // name and the body starts empty.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getString(R.string.EMAIL_url), null));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "");
        startActivity(Intent.createChooser(intent, "إرسال إلى"));
    }

    private void shareApp() {
        showInterstitialAd();
        String packageName = getPackageName();
        // The Arabic message names the app and appends its store web link, built from this package
        // name.
        String str = "يمكنكم تحميل تطبيق " + getResources().getString(R.string.app_name) + " من العنوان https://play.google.com/store/apps/details?id=" + packageName;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, str);
        startActivity(Intent.createChooser(intent, "مشاركة إلى"));
    }

    /**
     * Shows the interstitial only when it has finished loading; otherwise the call does nothing,
     * so callers never wait for an ad.
     */
    public void showInterstitialAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    // NavigationView.OnNavigationItemSelectedListener
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        Fragment fragment = null;
        Bundle bundle;
        int id = item.getItemId();

        // Only these two items fall through to the fragment swap below; every other branch closes
        // the drawer and returns early.
        if (id == R.id.nav_home || id == R.id.nav_gallery) {
            //Prepare new instance of CategoryListFragment
            images = getIntent().getStringArrayListExtra("Images");
            // Gallery keeps the intent's order, while home shows a random order, e.g. [a, b, c]
            // may become [c, a, b].
            if (id == R.id.nav_home) {
                // A copy is shuffled, so the list held by the intent extra keeps its order.
                images = new ArrayList<>(images);
                Collections.shuffle(images);
            };
            // A new fragment is built on each pick, and the replace below discards the one shown
            // before.
            fragment = new CategoryListFragment();
            bundle = new Bundle();
        } else if (id == R.id.nav_share) {
            shareApp();
            // The drawer is closed after the external intent is started, so it is already shut
            // when the user comes back.
            DrawerLayout leftDrawer = findViewById(R.id.drawer_layout);
            leftDrawer.closeDrawer(Gravity.START);

            return true;
        } else if (id == R.id.nav_rate) {
            rateApp();
            DrawerLayout leftDrawer = findViewById(R.id.drawer_layout);
            leftDrawer.closeDrawer(Gravity.START);
            return true;
        } else if (id == R.id.nav_more) {
            openMoreApps();
            DrawerLayout leftDrawer = findViewById(R.id.drawer_layout);
            leftDrawer.closeDrawer(Gravity.START);
            return true;
        } else if (id == R.id.nav_send) {
            sendFeedback();
            DrawerLayout leftDrawer = findViewById(R.id.drawer_layout);
            leftDrawer.closeDrawer(Gravity.START);
            return true;
        }else {
            // Items with no branch of their own still close the drawer and report the selection as
            // handled.
            DrawerLayout leftDrawer = findViewById(R.id.drawer_layout);
            leftDrawer.closeDrawer(Gravity.START);
            return true;
        }
        // bundle and fragment are set only on the home and gallery path, which is the only path
        // that reaches this line.
        bundle.putStringArrayList("Images",images);
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment mainContainer holds, so only one list is shown at a
        // time.
        fragmentTransaction.replace(R.id.mainContainer,fragment);
        fragmentTransaction.commit();

        DrawerLayout leftDrawer = findViewById(R.id.drawer_layout);
        leftDrawer.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout leftDrawer = findViewById(R.id.drawer_layout);
        // An open drawer takes the first back press; only a press with the drawer closed asks
        // about exiting.
        if(leftDrawer.isDrawerOpen(Gravity.START)){
            leftDrawer.closeDrawer(Gravity.START);
        }else{
            AlertDialog.Builder builder = new AlertDialog.Builder(MainNavActivity.this);
            builder.setMessage("هل أنت متأكد من الخروج ؟");
            // A cancelable dialog lets the back key dismiss it without running either button's
            // action.
            builder.setCancelable(true);
            builder.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // go to the home screen and finish the current activity
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(startMain);
                    finish();
                }
            });
            builder.setNegativeButton("لا", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // cancel dialog if not going to exit.
                    dialog.cancel();
                    // Declining to exit is one more point where the interstitial is offered.
                    showInterstitialAd();
                }
            });
            final AlertDialog exitAlert = builder.create();
            exitAlert.setTitle(getResources().getString(R.string.app_name));
            exitAlert.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_nav);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The interstitial must exist before any menu or drawer handler can call
        // showInterstitialAd.
        interstitialAd = new InterstitialAd(MainNavActivity.this);
        interstitialAd.setAdUnitId(getString(R.string.Full_Ads));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        //Prepare the CategoryListFragment
        images = getIntent().getStringArrayListExtra("Images");
        // The first screen uses the list in its incoming order; only the home drawer item shuffles
        // it.
        Fragment fragment = new CategoryListFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("Images",images);
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.mainContainer,fragment);
        fragmentTransaction.commit();

        // The banner panel's visibility is set later by the ad listener, once the request succeeds
        // or fails.
        setupBannerAd();

        DrawerLayout leftDrawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        ActionBarDrawerToggle leftDrawerToggle = new ActionBarDrawerToggle(this, leftDrawer,
                toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        leftDrawer.addDrawerListener(leftDrawerToggle);
        // syncState matches the toolbar's drawer icon to the drawer's current open or closed
        // state.
        leftDrawerToggle.syncState();

        // Drawer item taps are routed to onNavigationItemSelected above.
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_nav, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        String packageName = getPackageName();
        int id = item.getItemId();
        // action_more and action_share repeat openMoreApps and shareApp inline, with slightly
        // different share text and chooser title.
        switch (id){
            case R.id.action_more:
                showInterstitialAd();
                Uri uri = Uri.parse(getResources().getString(R.string.more_url));
                startActivity(new Intent(Intent.ACTION_VIEW,uri));
                break;
            // The toolbar's home button acts like the back key, so it too closes the drawer or
            // opens the exit dialog.
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_rate:
                showInterstitialAd();
                rateApp();
                break;
            case R.id.action_share:
                showInterstitialAd();
                String share_message = "يمكنكم تحميل تطبيق " + getResources().getString(R.string.app_name) + " من الرابط  https://play.google.com/store/apps/details?id=" + packageName;
                Intent intentShare = new Intent(Intent.ACTION_SEND);
                intentShare.setType("text/plain");
                intentShare.putExtra(Intent.EXTRA_TEXT, share_message);
                startActivity(Intent.createChooser(intentShare, "المشاركة مع "));
                break;
            default:
                break;
        }
        // Handled items still pass to the superclass, and its result becomes the return value.
        return super.onOptionsItemSelected(item);
    }
}
