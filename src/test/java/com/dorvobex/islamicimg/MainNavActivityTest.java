/*
 * Robolectric tests for the main screen: the two-column picture grid and its decoded sizes, the
 * navigation drawer items, the toolbar menu, the back-button sequence and the banner panel. Each
 * test starts the screen through Host.mainScreen and acts through views, menus or the drawer. It
 * then reads back the intents the activity started, the dialogs it showed, or the fragment it
 * placed in mainContainer.
 */
package com.dorvobex.islamicimg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainNavActivityTest {
    /**
     * The store page that the share texts end with, and the page that rate falls back to when no
     * store app takes the market link.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.dorvobex.islamicimg";

    /**
     * Lists each attached cell's bitmap size as width x height, in child order. Only cells the
     * RecyclerView has laid out as children are included.
     */
    private static List<String> cellSizes(MainNavActivity main) {
        RecyclerView grid = Host.grid(main);
        List<String> sizes = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView cell = grid.getChildAt(i).findViewById(R.id.meal_img);
            sizes.add(Host.bitmap(cell).getWidth() + "x" + Host.bitmap(cell).getHeight());
        }
        return sizes;
    }

    /** Picks a drawer item with the drawer open and returns the drawer once its slide has ended. */
    private static DrawerLayout pick(MainNavActivity main, int item) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opens the drawer without animation so the item is picked from a drawer that is already
        // open. The close that the pick triggers does animate, which is why settle runs
        // afterwards.
        drawer.openDrawer(Gravity.START, false);
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Runs the item through the navigation listener, as a tap would.
        nav.getMenu().performIdentifierAction(item, 0);
        Host.idle();
        Host.settle(drawer);
        return drawer;
    }

    @Test
    public void gridShowsEveryPictureDownsampledInTwoColumns() {
        MainNavActivity main = Host.mainScreen(Host.PICTURES);
        assertEquals(2, ((GridLayoutManager) Host.grid(main).getLayoutManager()).getSpanCount());
        // The three test pictures come out at 300x200, 160x160 and 240x400, in list order.
        assertEquals(Arrays.asList("300x200", "160x160", "240x400"), cellSizes(main));

        // A null Images extra gives an empty grid.
        assertEquals(0, Host.grid(Host.mainScreen(null)).getAdapter().getItemCount());
        ImageView unreadable = Host.grid(Host.mainScreen(new ArrayList<>(Arrays.asList("missing.jpg"))))
                .getChildAt(0).findViewById(R.id.meal_img);
        // An unreadable file still gets a cell, and that cell's BitmapDrawable holds a null
        // bitmap.
        assertNull(Host.bitmap(unreadable));
    }

    @Test
    public void drawerGalleryAndHomeShowTheGridAgain() {
        // A copy is passed so that anything the screen does to its list does not reach the shared
        // Host.PICTURES.
        MainNavActivity main = Host.mainScreen(new ArrayList<>(Host.PICTURES));
        RecyclerView before = Host.grid(main);

        assertFalse(pick(main, R.id.nav_gallery).isDrawerOpen(Gravity.START));
        // Picking gallery replaces the grid fragment, so a new RecyclerView sits in mainContainer.
        assertFalse(before == Host.grid(main));
        assertEquals(Arrays.asList("300x200", "160x160", "240x400"), cellSizes(main));

        assertFalse(pick(main, R.id.nav_home).isDrawerOpen(Gravity.START));
        // Home shows the same three sizes, but they are compared as sets, so their order is not
        // checked.
        assertEquals(new HashSet<>(Arrays.asList("300x200", "160x160", "240x400")), new HashSet<>(cellSizes(main)));

        ArrayList<String> twelve = new ArrayList<>();
        // Twelve pictures, the three four times over, go through home and then gallery. The
        // gallery fragment's Images argument must still hold all twelve, in the same order.
        for (int i = 0; i < 4; i++) twelve.addAll(Host.PICTURES);
        main = Host.mainScreen(new ArrayList<>(twelve));
        pick(main, R.id.nav_home);
        pick(main, R.id.nav_gallery);
        assertEquals(twelve, main.getSupportFragmentManager().findFragmentById(R.id.mainContainer)
                .getArguments().getStringArrayList("Images"));
    }

    @Test
    public void drawerItemsStartTheirIntentsAndCloseTheDrawer() {
        MainNavActivity main = Host.mainScreen(Host.PICTURES);
        // Every drawer pick also closes the drawer once its slide has settled.
        assertFalse(pick(main, R.id.nav_share).isDrawerOpen(Gravity.START));
        Intent share = Host.chosen(shadowOf(main).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_PAGE));
        assertFalse(pick(main, R.id.nav_rate).isDrawerOpen(Gravity.START));
        // Rate opens the market details link for the app's package, and more opens more_url.
        assertEquals(Uri.parse("market://details?id=com.dorvobex.islamicimg"), shadowOf(main).getNextStartedActivity().getData());
        assertFalse(pick(main, R.id.nav_more).isDrawerOpen(Gravity.START));
        assertEquals(Uri.parse(main.getString(R.string.more_url)), shadowOf(main).getNextStartedActivity().getData());
        assertFalse(pick(main, R.id.nav_send).isDrawerOpen(Gravity.START));
        // Feedback goes out as a SENDTO mailto to the EMAIL_url address with the app name as
        // subject, inside a chooser.
        Intent mail = Host.chosen(shadowOf(main).getNextStartedActivity());
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(main.getString(R.string.EMAIL_url), mail.getData().getSchemeSpecificPart());
        assertEquals(main.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void rateOpensTheWebPageWhenNoStoreAppTakesIt() {
        MainNavActivity main = Host.mainScreen(Host.PICTURES);
        // Registers a browser only for the web store page, and turns on activity checking so that
        // starting an intent no activity resolves throws. The market link is unresolved, so rate
        // must start the web page instead.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE)), browser);
        shadowOf(main.getApplication()).checkActivities(true);

        pick(main, R.id.nav_rate);
        assertEquals(Uri.parse(STORE_PAGE), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void toolbarMenuStartsItsIntentsAndHomeActsAsBack() {
        MainNavActivity main = Host.mainScreen(Host.PICTURES);
        // The toolbar items start the same intents as the matching drawer items.
        shadowOf(main).clickMenuItem(R.id.action_more);
        assertEquals(Uri.parse(main.getString(R.string.more_url)), shadowOf(main).getNextStartedActivity().getData());
        shadowOf(main).clickMenuItem(R.id.action_rate);
        assertEquals(Uri.parse("market://details?id=com.dorvobex.islamicimg"), shadowOf(main).getNextStartedActivity().getData());
        shadowOf(main).clickMenuItem(R.id.action_share);
        assertTrue(Host.chosen(shadowOf(main).getNextStartedActivity()).getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_PAGE));

        shadowOf(main).clickMenuItem(android.R.id.home);
        // Home acts as back: with the drawer closed, it shows the exit dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backClosesTheDrawerThenAsksBeforeLeaving() throws Exception {
        MainNavActivity main = Host.mainScreen(Host.PICTURES);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        // The first back only closes the open drawer, so no exit dialog exists yet.
        main.onBackPressed();
        Host.settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertEquals(null, ShadowDialog.getLatestDialog());

        main.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Host.interstitialOf(main).isLoaded());
        exit.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertFalse(exit.isShowing());
        // The exit dialog appears while the screen's interstitial is loaded. The negative button
        // dismisses the dialog, uses up the interstitial and leaves the activity running.
        assertFalse(Host.interstitialOf(main).isLoaded());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
        // The positive button starts the home screen with FLAG_ACTIVITY_NEW_TASK as its only flag,
        // then finishes the activity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void bannerPanelShowsOnLoadAndHidesOnFailure() {
        MainNavActivity main = Host.mainScreen(Host.PICTURES);
        View panel = main.findViewById(R.id.adsPanel);
        assertEquals(View.VISIBLE, panel.getVisibility());

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the next banner load fails, and that failure hides the panel.
        shadowOf(cm).setActiveNetworkInfo(null);
        ((AdView) main.findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
        Host.idle();
        assertEquals(View.GONE, panel.getVisibility());
    }
}
