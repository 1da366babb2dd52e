/*
 * Shows one image from the app's assets, and starts loading an interstitial ad each time its view
 * is built. onCreateView reads the "imageName" argument and passes it to loadBitmap. loadBitmap
 * copies assets/pictures/<name> to a file under the app's external files folder, reads that file's
 * dimensions, picks a power-of-two sample size and decodes a downsampled Bitmap. copyStream does
 * the byte copy for it.
 */
package com.dorvobex.islamicimg.fragments;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.dorvobex.islamicimg.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImagePagerItemFragment extends Fragment {

    private InterstitialAd interstitialAd;

    public ImagePagerItemFragment() {
    }

    /**
     * Copies is into os in 1024-byte chunks until read returns -1. Neither stream is closed here,
     * so the caller must close both.
     */
    private void copyStream(InputStream is, OutputStream os) throws IOException
    {
        byte[] buffer = new byte[1024];
        int bytes_read;
        while((bytes_read = is.read(buffer)) != -1)
        {
            os.write(buffer, 0, bytes_read);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_image_pager_item, container, false);

        interstitialAd = new InterstitialAd(this.getActivity());

        // The ad unit id comes from the Full_Ads string resource, and loading starts at once with
        // a default request.
        interstitialAd.setAdUnitId(getString(R.string.Full_Ads));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);


        String imageName = getArguments().getString("imageName");


        ImageView imageView = rootView.findViewById(R.id.image_view);
        imageView.setDrawingCacheEnabled(true);
        // loadBitmap returns null on any read or copy failure, which leaves the view with no
        // image.
        imageView.setImageBitmap(loadBitmap(imageName));
        imageView.setDrawingCacheEnabled(false);

        return rootView;
    }


    /**
     * Returns the decoded image, or null if copying or reading throws IOException. The asset is
     * first written to a file so it can be opened twice: once with inJustDecodeBounds to read only
     * the size, then again to decode with the chosen sample size.
     */
    public Bitmap loadBitmap(String imageName)  {

        Bitmap bitmap = null;
        BitmapFactory.Options options = null;

        AssetManager assetManager = this.getActivity().getAssets();
        InputStream istr = null;



        try {
            Log.e("Image ID = ", "" + imageName);
            istr = assetManager.open("pictures/" + imageName);
            // The file goes into a fixed subfolder of the app-specific external files directory.
            // mkdirs creates the folder when needed, and FileOutputStream overwrites any existing
            // file of the same name.
            File path = new File(this.getActivity().getExternalFilesDir(null) + "/ANY FOLDER NAME/");
            Log.e("Image ID22 = ", "" + imageName);
            path.mkdirs();
            File file = new File(path, imageName);
            OutputStream output = new FileOutputStream(file);
            copyStream(istr, output);
            istr.close();
            output.flush();
            output.close();

            InputStream inputStreamFromFile = null;
            int imageHeight =0 ;
            int imageWidth =0;
            int scaleFactor=1;

            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            inputStreamFromFile = new FileInputStream(file.getAbsolutePath());
            // With inJustDecodeBounds set, decodeStream returns no Bitmap and only fills outWidth
            // and outHeight.
            BitmapFactory.decodeStream(inputStreamFromFile, null, options);
            inputStreamFromFile.close();
            imageHeight = options.outHeight;
            imageWidth = options.outWidth;



            // halve the sample size until either side would drop below 150 px
            while ((imageWidth/2) >= 150
                    && (imageHeight/2) >= 150) {
                imageWidth /= 2;
                imageHeight /= 2;
                scaleFactor *= 2;
            }
            // Example: a 1200x800 image halves to 600x400 and then 300x200, then stops because
            // 200/2 is below 150. That gives scaleFactor 4 and a bitmap of about 300x200. The
            // fresh Options object also clears inJustDecodeBounds, so this second decode returns
            // pixels.
            options = new BitmapFactory.Options();
            options.inSampleSize = scaleFactor;
            InputStream inputStreamFromFile2 = new FileInputStream(file.getAbsolutePath());

            bitmap = BitmapFactory.decodeStream(inputStreamFromFile2, null, options);

            inputStreamFromFile2.close();


        } catch (IOException ex) {
            // the image could not be copied or read; null is returned
            return null;
        }


        return bitmap;
    }





}
