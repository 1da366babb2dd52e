/*
 * Feeds a RecyclerView with one cell per asset name in the "pictures" folder. Each bind copies
 * that asset into the app's external files directory, decodes a downsampled bitmap from the copy
 * and sets it on the cell. A tap on a cell opens ImageInfoActivity with the bitmap, the whole name
 * list and the position. Every second counted tap shows an interstitial ad that was loaded when
 * the adapter was built.
 */
package com.dorvobex.islamicimg.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvobex.islamicimg.ImageInfoActivity;
import com.dorvobex.islamicimg.R;
import com.dorvobex.islamicimg.settings.GlobalSettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
    private Context context;
    private ArrayList<String> images;
    /**
     * Each adapter loads its own interstitial in the constructor.
     */
    private InterstitialAd interstitialAd;

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        protected ImageView mealImage;
        protected RelativeLayout categoryContainer;

        public ImageViewHolder(View view) {
            super(view);
            this.categoryContainer = view.findViewById(R.id.category_component);
            this.mealImage = view.findViewById(R.id.meal_img);
        }
    }

    public ImageAdapter(Context context,
                               ArrayList<String> images) {

        this.images = images;
        this.context = context;

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.Full_Ads));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; neither stream is closed here, so the
     * caller owns both.
     */
    private void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[1024];
        while (true) {
            int count = inputStream.read(buffer);
            if (count != -1) {
                outputStream.write(buffer, 0, count);
            } else {
                return;
            }
        }
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, final int position) {
        // The image is decoded on the UI thread for every bind. loadScaledBitmap returns null
        // when the copy or decode fails, and the cell then stays empty.
        final Bitmap bitmap = loadScaledBitmap(images.get(position));
        Log.e("Item" + (bitmap != null ? bitmap.getHeight() : 0),"hhhh");
        holder.mealImage.setImageBitmap(bitmap);


        holder.categoryContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent image_info = new Intent(context,
                        ImageInfoActivity.class);
                // The decoded bitmap travels in the intent as a Parcelable extra, next to the name
                // list and the tapped index.
                image_info.putExtra("meal_info", bitmap);
                image_info.putStringArrayListExtra("Image_List",images);
                image_info.putExtra("Selected_Image_Index",position);
                context.startActivity(image_info);
                // The tally is read through the GlobalSettings class rather than this adapter, so
                // it carries across adapter instances; with the check below the ad shows on the
                // 2nd, 4th, 6th tap and so on.
                ++GlobalSettings.count;
                if(GlobalSettings.count % 2 == 0 && GlobalSettings.count != 0){
                    showInterstitialAd();
                }
            }
        });
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_main_image_row, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // A null list shows zero cells instead of failing.
        return this.images != null ? this.images.size() : 0;
    }

    public void showInterstitialAd(){
        if(interstitialAd.isLoaded()){
            interstitialAd.show();
        }
    }

    /**
     * Returns a bitmap whose sides are divided by a power of two, stopping before either side
     * would drop below 150 pixels; any IOException in the copy or the reads yields null.
     */
    public Bitmap loadScaledBitmap(String id) {
        AssetManager assetManager = this.context.getAssets();
        try {
            Log.e("Image ID = ", "" + id);
            InputStream open = assetManager.open("pictures/" + id);
            // The copy goes to a fixed subfolder of the app-specific external files directory;
            // mkdirs creates it when absent, and an existing file with the same name is
            // overwritten.
            File file = new File(this.context.getExternalFilesDir(null) + "/" + "ANY FOLDER NAME" + "/");
            Log.e("Image ID22 = ", "" + id);
            file.mkdirs();
            File imageFile = new File(file, id);
            OutputStream outputFile = new FileOutputStream(imageFile);
            copyStream(open, outputFile);
            open.close();
            outputFile.flush();
            outputFile.close();
            BitmapFactory.Options bm = new BitmapFactory.Options();
            // With inJustDecodeBounds only outWidth and outHeight are filled in, and no pixels are
            // allocated.
            bm.inJustDecodeBounds = true;
            FileInputStream boundsStream = new FileInputStream(imageFile.getAbsolutePath());
            BitmapFactory.decodeStream(boundsStream, null, bm);
            boundsStream.close();
            int width_tmp = bm.outWidth;
            int height_tmp = bm.outHeight;
            int scale = 1;
            // halve the sample size until either side would drop below 150 pixels
            while (true) {
                // For a 1200x800 image the halves 600x400 and 300x200 pass, then 150x100 fails on
                // height, so the image is decoded with inSampleSize 4 at about 300x200.
                if (width_tmp / 2 < 150 || height_tmp / 2 < 150) {
                    BitmapFactory.Options o2 = new BitmapFactory.Options();
                    o2.inSampleSize = scale;
                    // A fresh stream is opened because the bounds pass has already read and closed
                    // the first one.
                    FileInputStream imageStream = new FileInputStream(imageFile.getAbsolutePath());
                    Bitmap scaled = BitmapFactory.decodeStream(imageStream, null, o2);
                    imageStream.close();
                    return scaled;
                }
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }
        } catch (IOException e) {
            return null;
        }
    }
}
