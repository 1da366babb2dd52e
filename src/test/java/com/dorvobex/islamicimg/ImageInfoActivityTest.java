/*
 * Robolectric tests for the picture viewer and for how the main grid opens it: the page counter,
 * the save and share flows with their permission requests, and the interstitials used along the
 * way. A permission request shows up as an activity started for a result. Each test catches that
 * request, answers it with a result intent the way the host does, and then checks what the viewer
 * did.
 */
package com.dorvobex.islamicimg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvobex.islamicimg.adapter.ImageAdapter;
import com.dorvobex.islamicimg.settings.GlobalSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImageInfoActivityTest {
    /**
     * The two storage permissions that answer() names in every reply, in this order. The results
     * array it sends has one entry for each name.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Starts the viewer with the picture list and the start index under the same extra keys the
     * grid sends, then drains the main looper so that posted work has run before the assertions.
     */
    private static ImageInfoActivity viewer(ArrayList<String> images, int selected) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageInfoActivity.class)
                .putStringArrayListExtra("Image_List", images).putExtra("Selected_Image_Index", selected);
        ImageInfoActivity viewer = Robolectric.buildActivity(ImageInfoActivity.class, intent).setup().get();
        Host.idle();
        return viewer;
    }

    /**
     * Clicks a dialog button, then idles the looper so the button's handler and anything it posts
     * have run.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        Host.idle();
    }

    /** The pending permission request, as the host starts it. */
    private static ShadowActivity.IntentForResult request(Activity activity) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // If nothing was started, request is null and this line throws. Any other started activity
        // fails the action check.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.intent.getAction());
        return request;
    }

    /** Answers a permission request the way the host does. */
    private static void answer(Activity activity, ShadowActivity.IntentForResult request, int result) {
        // Sends the same result for both permissions, for example PERMISSION_DENIED twice. The
        // viewer therefore sees storage either fully granted or fully refused.
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", STORAGE)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result, result});
        // Passing the request's own intent lets the shadow match the reply to that request's code.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        Host.idle();
    }

    @Test
    public void gridCellOpensTheViewerAndEverySecondOpenShowsTheAdaptersAd() throws Exception {
        // GlobalSettings.count is static and shared across tests, so it is reset here. After the
        // first click the adapter's interstitial is still loaded; after the second it has been
        // shown and is no longer loaded.
        GlobalSettings.count = 0;
        MainNavActivity main = Host.mainScreen(Host.PICTURES);
        RecyclerView grid = Host.grid(main);
        ImageAdapter adapter = (ImageAdapter) grid.getAdapter();

        grid.getChildAt(1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Host.PICTURES, open.getStringArrayListExtra("Image_List"));
        assertEquals(1, open.getIntExtra("Selected_Image_Index", -1));
        // The adapter's interstitial is read by reflection from its interstitialAd field.
        assertTrue(Host.interstitialOf(adapter).isLoaded());

        grid.getChildAt(2).performClick();
        assertFalse(Host.interstitialOf(adapter).isLoaded());
    }

    @Test
    public void viewerOpensAtTheSelectedPictureAndItsCounterFollowsThePage() {
        ImageInfoActivity viewer = viewer(Host.PICTURES, 2);
        ViewPager pager = viewer.findViewById(R.id.pager);
        TextView counter = viewer.findViewById(R.id.total_imgs);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        // Index 2 is the third of three pictures, so the counter shows 3 and 3. After paging to 0
        // it shows 1 and 3, so the counter is one-based.
        assertEquals("3 من 3", counter.getText().toString());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.adsPanel).getVisibility());

        pager.setCurrentItem(0);
        Host.idle();
        assertEquals("1 من 3", counter.getText().toString());
        ImageView page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.image_view);
        Bitmap picture = Host.bitmap(page);
        // The first picture decodes to 300x200 in the viewer, the same size the grid cell shows in
        // MainNavActivityTest.
        assertEquals(Arrays.asList(300, 200), Arrays.asList(picture.getWidth(), picture.getHeight()));

        shadowOf(viewer).clickMenuItem(android.R.id.home);
        // The toolbar home item finishes the viewer.
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void saveAsksFirstThenAsksForStorageWithCode44AndWritesToTheGallery() throws Exception {
        ImageInfoActivity viewer = viewer(Host.PICTURES, 0);
        assertTrue(Host.interstitialOf(viewer).isLoaded());
        viewer.findViewById(R.id.btn_save).performClick();
        // One click on save both uses up the viewer's interstitial and raises the confirmation
        // dialog.
        assertFalse(Host.interstitialOf(viewer).isLoaded());
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        click(confirm, Dialog.BUTTON_NEGATIVE);
        assertFalse(confirm.isShowing());
        // The negative button closes the dialog and starts no permission request.
        assertNull(shadowOf(viewer).getNextStartedActivityForResult());

        viewer.findViewById(R.id.btn_save).performClick();
        click((AlertDialog) ShadowDialog.getLatestDialog(), Dialog.BUTTON_POSITIVE);
        answer(viewer, request(viewer), PackageManager.PERMISSION_DENIED);
        // With no rationale flag set, a denial ends the save: no second request is started.
        // Compare the share test, which sets the flag.
        assertNull(shadowOf(viewer).getNextStartedActivityForResult());

        viewer.findViewById(R.id.btn_save).performClick();
        click((AlertDialog) ShadowDialog.getLatestDialog(), Dialog.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult request = request(viewer);
        // Save asks with code 44, while share asks with 33.
        assertEquals(44, request.requestCode);
        answer(viewer, request, PackageManager.PERMISSION_GRANTED);
        assertEquals("تم حفظ الصورة بنجاح", ShadowToast.getTextOfLatestToast());
        // Once storage is granted, the save shows the asserted toast and records an insert into
        // the external images collection.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(viewer.getContentResolver()).getInsertStatements().get(0).getUri());
    }

    @Test
    public void shareAsksAgainWithCode33WhenRefusedThenSendsThePicture() {
        ImageInfoActivity viewer = viewer(Host.PICTURES, 1);
        viewer.findViewById(R.id.btn_share).performClick();
        ShadowActivity.IntentForResult request = request(viewer);
        assertEquals(33, request.requestCode);
        // With the rationale flag set for write storage, the denial below makes share ask again
        // with the same code 33. Granting that second request lets the share go ahead.
        shadowOf(viewer.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        answer(viewer, request, PackageManager.PERMISSION_DENIED);
        request = request(viewer);
        assertEquals(33, request.requestCode);
        answer(viewer, request, PackageManager.PERMISSION_GRANTED);

        // The send intent arrives wrapped in a chooser, and Host.chosen checks that and unwraps
        // it.
        Intent send = Host.chosen(shadowOf(viewer).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(viewer.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_TEXT));
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI lies under the external images collection, so the picture is shared
        // through a media-store entry.
        assertTrue(picture.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
    }

    @Test
    public void shareOfAPictureThatCannotBeReadShowsTheErrorInAToast() {
        // Storage is granted up front, so share skips the request and goes straight to reading the
        // file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        ImageInfoActivity viewer = viewer(new ArrayList<>(Arrays.asList("missing.jpg")), 0);
        viewer.findViewById(R.id.btn_share).performClick();
        assertNotNull(ShadowToast.getLatestToast());
        // Reading missing.jpg fails, so a toast appears and no chooser is started.
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }
}
