/*
 * Shows a swipeable pager of bundled images whose asset names arrive in the launching intent, and
 * lets the user save or share the image on screen. onCreate reads the list and start index, builds
 * one pager fragment per name, and keeps currentImageName in step with the visible page. Save and
 * share both run loadBitmap, which copies the asset into the app's external files folder and
 * decodes it downsampled, then saveBitmapToGallery, which inserts it into MediaStore. On API 23+
 * they may first request storage permissions with codes 44 (save) or 33 (share), and
 * onRequestPermissionsResult resumes the matching action. An interstitial ad is loaded at creation
 * and shown, if ready, on save or share.
 */
package com.dorvobex.islamicimg;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorvobex.islamicimg.fragments.ImagePagerItemFragment;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageInfoActivity  extends AppCompatActivity {

    /**
     * Hidden at the end of setupPager, once the adapter is in place.
     */
    ProgressBar progressBar;
    /**
     * Asset file names under "pictures/", taken from the "Image_List" extra; list order is the
     * pager's page order.
     */
    ArrayList<String>imageList;
    /**
     * Starting page from the "Selected_Image_Index" extra, 0 when absent.
     */
    int selectedIndex;
    TextView totalImagesText;
    /**
     * Created and set loading in onCreate; showAdIfLoaded relies on that having run.
     */
    private InterstitialAd interstitialAd;

    /**
     * Holds the bitmap most recently decoded by a save or share.
     */
    Bitmap bitmap;
    /**
     * Name of the image on the visible page, set for the starting page in setupPager and on every
     * page change; save and share read it.
     */
    String currentImageName;

    /**
     * The ads panel keeps the visibility set by the layout until the banner reports a loaded ad;
     * adsPanel is final so the listener can capture it.
     */
    private void loadAdView() {
        final LinearLayout adsPanel = findViewById(R.id.adsPanel);
        AdView madView = findViewById(R.id.adView);
        AdRequest madRequest = new AdRequest.Builder().build();
        madView.loadAd(madRequest);
        madView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adsPanel.setVisibility(View.VISIBLE);
            }

        });
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; writing only bytesRead bytes keeps a short
     * last read, such as 300 bytes, from writing leftover buffer contents. Neither stream is
     * closed here, so the caller closes both.
     */
    private void copyStream(InputStream source, OutputStream target) throws IOException {
        final int BUFF_SIZE = 1024;
        byte[] buffer = new byte[BUFF_SIZE];
        while (true) {
            final int bytesRead = source.read(buffer);
            if (bytesRead == -1)
                break;
            target.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Picks PNG or JPEG by the name's extension, compared in lower case so ".PNG" also counts;
     * both branches hand the bitmap to MediaStore.insertImage with the title "Title" and parse the
     * returned content URI string into a Uri.
     */
    private Uri saveBitmapToGallery(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        String path = null;
        if (currentImageName.toLowerCase().endsWith(".png")){
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            path = MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), bitmap, "Title", null);
            Log.e("hzmpng",path);
        }else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            path = MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), bitmap, "Title", null);
            Log.e("hzmjpg",path);
        }
        Uri imageUri = Uri.parse(path);
        return imageUri;
    }

    /**
     * Decodes the image again from assets instead of reusing the field, and turns any exception
     * into a toast showing its message.
     */
    private void saveCurrentImage(){
        try
        {
            bitmap = loadBitmap(currentImageName);
            Uri photoUri = saveBitmapToGallery(bitmap);
            Log.e("hzm",photoUri.toString());
            Toast.makeText(getApplicationContext(), "تم حفظ الصورة بنجاح", Toast.LENGTH_SHORT).show();
        }
        catch(Exception e)
        {
            Toast.makeText(getBaseContext(), e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Builds one fragment per list entry, passing the name under "imageName", then sets the
     * starting page and a 1-based counter: with selectedIndex 2 in a list of 10 it reads "3 من
     * 10".
     */
    private void setupPager(ViewPager mViewPager) {
        ImagePagerAdapter adapter = new ImagePagerAdapter(this.getSupportFragmentManager());
        String item ;
        for (int i = 0; i < imageList.size(); i++) {
            item = imageList.get(i);
            Fragment itemFragment = new ImagePagerItemFragment();
            //to pass params to fragment
            Bundle args = new Bundle();
            args.putString("imageName", item);
            itemFragment.setArguments(args);

            adapter.addFragment(itemFragment, "");
        }



        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(selectedIndex);
        totalImagesText = findViewById(R.id.total_imgs);
        totalImagesText.setText((selectedIndex +1) + " من " + imageList.size());

        // Set here for the starting page so save and share work before any swipe.
        currentImageName =imageList.get(selectedIndex);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            // Only page selection matters here: it updates the current name and the counter
            // together.
            @Override
            public void onPageSelected(int position) {
                currentImageName =imageList.get(position);
                totalImagesText.setText( (position+1) + " من " + imageList.size() );
            }
        });
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Keeps every page fragment in a list, all created up front; getItem returns the stored
     * instance for a position rather than building a new one.
     */
    static class ImagePagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Pages must be added before the adapter is set on the pager, since getCount reads the
         * list size.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }

    /**
     * Does nothing when the ad has not finished loading, so the save or share goes ahead without
     * an ad.
     */
    public void showAdIfLoaded()
    {
        if( interstitialAd.isLoaded())
        {
            interstitialAd.show();
        }
    }

    /**
     * Copies assets "pictures/<imageID>" to a file of the same name in a subfolder of
     * getExternalFilesDir, then decodes that file twice: once for its size only, once for pixels
     * at the chosen sample size. Any IOException returns null.
     */
    public Bitmap loadBitmap(String imageID) {
        AssetManager am = getAssets();
        InputStream is = null;
        try{
            Log.e("Image ID = ",""+imageID);
            is = am.open("pictures/" + imageID);

            File dir = new File(getExternalFilesDir(null) + "/ANY FOLDER NAME/");
            File file = new File(dir, imageID);
            Log.e("Image ID22 = ",""+imageID);
            // Creates the folder before the FileOutputStream opens the file inside it; it does no
            // harm when the folder already exists.
            dir.mkdirs();
            OutputStream output = new FileOutputStream(file);
            copyStream(is, output);
            is.close();
            output.flush();
            output.close();

            BitmapFactory.Options bfOptions=new BitmapFactory.Options();
            // With this flag the first decode fills only outWidth and outHeight and returns no
            // pixels.
            bfOptions.inJustDecodeBounds = true;
            FileInputStream fs1 = new FileInputStream(file.getAbsolutePath());
            BitmapFactory.decodeStream(fs1,null,bfOptions);

            fs1.close();

            bfOptions.inSampleSize = 1;

            int dwidth=bfOptions.outWidth;
            int dhight=bfOptions.outHeight;

            // Downsample by powers of two while both halves stay at least 400px
            while (dwidth/2 >= 400 && dhight/2>=400) {
                dwidth = dwidth / 2;
                dhight = dhight / 2;
                bfOptions.inSampleSize *= 2;
            }
            // Cleared so the second decode returns a bitmap; it reads a fresh stream because the
            // first one was consumed and closed.
            bfOptions.inJustDecodeBounds = false;

            FileInputStream fs2 = new FileInputStream(file.getAbsolutePath());
            Bitmap bmp =BitmapFactory.decodeStream(fs2,null,bfOptions);
            fs2.close();

            return bmp;
        }
        catch (IOException ex){

            return null;
        }
    }

    /**
     * Shows the ad first, then goes through the same load and gallery insert as saving, and sends
     * the MediaStore URI via an ACTION_SEND chooser with the app name as text; exceptions become a
     * toast.
     */
    public void shareImage(String currentImageName){
        showAdIfLoaded();
        try
        {
            bitmap = loadBitmap(currentImageName);
            Uri photoUri = saveBitmapToGallery(bitmap);
            Log.e("hzm",photoUri.toString());

            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("image/*");
            String shareSub = getString(R.string.app_name);
            intent.putExtra(android.content.Intent.EXTRA_TEXT, shareSub);
            // Add the photoUri in the intent
            intent.putExtra(Intent.EXTRA_STREAM, photoUri);

            // Give the receiving app temporary read access to the image
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "مشاركة من خلال"));
        }
        catch(Exception e)
        {
            Toast.makeText(getBaseContext(), e.getMessage(),Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_meal_info);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();

        // The title is cleared on both the toolbar and the action bar so neither shows text.
        toolbar.setTitle("");
        ab.setTitle("");
        // The up button uses a forward-arrow drawable; onOptionsItemSelected maps it to back
        // navigation.
        ab.setHomeAsUpIndicator(R.drawable.ic_arrow_forward);
        ab.setDisplayHomeAsUpEnabled(true);

        // Starts loading here so the ad may be ready by the time save or share is pressed; the
        // unit id comes from a string resource.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.Full_Ads));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        ImageButton btnShare = findViewById(R.id.btn_share);
        ImageButton btnSave = findViewById(R.id.btn_save);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ad is shown when the button is pressed, before the user confirms.
                showAdIfLoaded();

                AlertDialog.Builder builder = new AlertDialog.Builder(ImageInfoActivity.this);
                builder.setMessage("هل أنت متأكد من عملية الحفظ ؟");
                builder.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Below API 23 storage permissions are granted at install, so saving runs
                        // directly.
                        if (Build.VERSION.SDK_INT >= 23) {
                            int permissionCheck = ContextCompat.checkSelfPermission(ImageInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            int permissionCheck2 = ContextCompat.checkSelfPermission(ImageInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                            // The request is made only when neither permission is held, so holding
                            // either one goes straight to saving.
                            if (permissionCheck != PackageManager.PERMISSION_GRANTED && permissionCheck2 != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(ImageInfoActivity.this,
                                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 44);
                            } else {
                                saveCurrentImage();
                            }
                        }
                        else {
                            saveCurrentImage();
                        }

                        // The dialog is closed on every path, including while a permission request
                        // is pending.
                        dialog.cancel();
                    }
                });

                builder.setNegativeButton("لا", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert11 = builder.create();
                alert11.show();
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same permission logic as saving, with request code 33 so the result resumes
                // sharing.
                if (Build.VERSION.SDK_INT >= 23) {
                    int permissionCheck = ContextCompat.checkSelfPermission(ImageInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    int permissionCheck2 = ContextCompat.checkSelfPermission(ImageInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED && permissionCheck2 != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(ImageInfoActivity.this,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 33);
                    } else {
                        shareImage(currentImageName);
                    }
                }
                else{
                    shareImage(currentImageName);
                }

            }
        });

        // The list and index must be read before setupPager, which builds the pages from them.
        Intent intent = getIntent();
        imageList = intent.getStringArrayListExtra("Image_List");
        selectedIndex =intent.getIntExtra("Selected_Image_Index",0);
        ViewPager mViewPager = findViewById(R.id.pager);
        // The pager is set up only when the layout contains it.
        if (mViewPager != null) {
            setupPager(mViewPager);
        }
        //load Adview
        loadAdView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Code 44 comes from the save button and code 33 from the share button. A refusal asks
            // again only while the system would still show its dialog.
            case 44:
                // Both results are checked in request order, READ first and WRITE second.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    saveCurrentImage();
                }
                else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 44);
                }
                break;
            case 33:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    shareImage(currentImageName);
                }
                else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 33);
                }
                break;
        }
    }

}
