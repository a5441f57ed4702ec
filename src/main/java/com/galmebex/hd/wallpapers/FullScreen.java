/*
 * Shows one image at a time from the MyImages resource array in a zoomable view, starting at the
 * index passed in the launching intent's "id" extra, with a banner ad loaded on creation. The next
 * and previous buttons step the shared static currentPosition through the array with wraparound.
 * Share writes the bitmap currently in the view to the external cache and sends it as a file URI.
 * Set-wallpaper resolves a media store content URI for a file made from that bitmap and offers it
 * to an attach-data chooser. Both set-wallpaper and back request an interstitial ad that appears
 * once it loads.
 */
package com.galmebex.hd.wallpapers;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.galmebex.hd.wallpapers.helper.GridViewImageAdapter;
import com.galmebex.hd.wallpapers.helper.TouchImageView;
import com.galmebex.hd.wallpapers.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

public class FullScreen extends Activity implements View.OnClickListener {
    public TouchImageView imgDisplay;
    Uri wallpaperUri;
    public LinearLayout prevImage, nextImage;
    public static int currentPosition;
    public MyImages myImages;

    public Context c;
    GridViewImageAdapter imageAdapter;

    public int position, length;
    Utils utils;
    public AdView adView;
    public InterstitialAd interstitialAd;
    public File file, fileNew, sharefile;
    LinearLayout set, share;
    public int counter = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fullscreen);

        set = findViewById(R.id.llSetWallpaper);
        share = findViewById(R.id.shareimage);
        Intent i = getIntent();
        nextImage = findViewById(R.id.nxt);
        prevImage = findViewById(R.id.prev);

        position = i.getExtras().getInt("id");
        // currentPosition is static, so every FullScreen instance shares it. Each onCreate resets
        // it to the launch position, and it holds the index of the image currently shown.
        currentPosition = position;
        myImages = new MyImages();

        c = FullScreen.this;
        imageAdapter = new GridViewImageAdapter(c);

        imgDisplay = findViewById(R.id.imageView);

        imgDisplay.setImageResource(myImages.mThumbIds[position]);

        share.setOnClickListener(this);
        set.setOnClickListener(this);
        // The navigation code uses length for wraparound, so it must match the array that is
        // displayed.
        length = myImages.mThumbIds.length;
        
        utils = new Utils(getApplicationContext());

        nextImage.setOnClickListener(this);
        prevImage.setOnClickListener(this);

        // Alpha runs from 0 to 255, so 70 leaves the arrow backgrounds about 27% opaque.
        nextImage.getBackground().setAlpha(70);
        prevImage.getBackground().setAlpha(70);

        adView = findViewById(R.id.adViewOne);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Chains getTempFile into getImageContentUri. The result can be null when the file does not
     * exist.
     */
    public Uri getTempUri() {
        return getImageContentUri(FullScreen.this, getTempFile());
    }

    public File getTempFile() {
        // The view's drawable must be a BitmapDrawable for this cast to succeed. It is whatever
        // image the navigation code last set.
        Bitmap bitmapNew = ((BitmapDrawable) imgDisplay.getDrawable())
                .getBitmap();
        fileNew = utils.getFile(bitmapNew);
        return fileNew;
    }

    /**
     * Looks up the media store row whose DATA column equals the file's absolute path and returns a
     * URI built from that row's id. Otherwise it inserts a new row for an existing file, or
     * returns null.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null)
                cursor.close();
            // Not yet in the media store: register the file there
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    @Override
    public void onClick(View v) {

        // The bitmap is read before the switch for every button, but only the share case uses it.
        // The cast carries the same BitmapDrawable precondition as getTempFile.
        Bitmap bitmap = ((BitmapDrawable) imgDisplay.getDrawable()).getBitmap();

        MyNewMainActivity.trimCache(this);

        switch (v.getId()) {

        case R.id.nxt:
            try {
                // Zoom is reset before the image changes, so the new image does not open at the
                // previous zoom level.
                imgDisplay.resetZoom();
                currentPosition++;
                counter++;
                // Wraps past the end. With length 5, pressing next at index 4 gives 5, which is
                // greater than 4, so the index becomes 0.
                if (currentPosition > length - 1)
                    currentPosition = 0;

                imgDisplay.setImageResource(myImages.mThumbIds[currentPosition]);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), getString(R.string.msg_unknown_error), Toast.LENGTH_SHORT).show();
            }

            break;
        case R.id.prev:
            try {
                imgDisplay.resetZoom();
                currentPosition--;
                counter++;
                // Wraps below zero. With length 5, pressing previous at index 0 gives -1, so the
                // index becomes 4.
                if (currentPosition < 0) {
                    currentPosition = length - 1;
                }
                imgDisplay.setImageResource(myImages.mThumbIds[currentPosition]);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), getString(R.string.msg_unknown_error), Toast.LENGTH_SHORT).show();
            }

            break;

        case R.id.llSetWallpaper:
            Toast.makeText(getApplicationContext(), "Loading Ad \n Please Wait...",
                    Toast.LENGTH_LONG).show();
            // The ad request runs asynchronously, so the chooser below opens without waiting for
            // it.
            showAd();
            try {
                Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                wallpaperUri = getTempUri();
                attachIntent.setDataAndType(wallpaperUri, "image/*");
                // The "crop" extra is a plain string passed through to whichever app the user
                // picks.
                attachIntent.putExtra("crop", "true");
                startActivity(Intent.createChooser(attachIntent, "Select Service"));
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), getString(R.string.toast_wallpaper_set_failed), Toast.LENGTH_SHORT).show();
            }
            break;

        case R.id.shareimage:
            Toast.makeText(getApplicationContext(), "Loading...", Toast.LENGTH_LONG).show();
            try {
                Intent share = new Intent(Intent.ACTION_SEND);

                share.setType("image/*");

                share.putExtra(
                        Intent.EXTRA_STREAM,
                        Uri.parse("file://" + getSharedFile(bitmap)));

                startActivity(Intent.createChooser(share, "Share photo"));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), getString(R.string.msg_unknown_error), Toast.LENGTH_SHORT).show();
            }

            break;

        }
    }

    /**
     * The file name takes a random number from 0 to 9999 inside the external cache directory. It
     * throws if the file cannot be written, so share reports the error instead of sending it.
     */
    private File getSharedFile(Bitmap b) {
        try {
            File cache = getExternalCacheDir();

            int n = new Random().nextInt(10000);
            sharefile = new File(cache, "Wallpaper-" + n + ".jpg");
            FileOutputStream fOut = new FileOutputStream(sharefile);
            b.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }

        // The same file is also kept in the sharefile field, and each call replaces it.
        return sharefile;
    }

    @Override
    public void onBackPressed() {
        // The base call finishes the activity before the interstitial is requested with this
        // activity as its context.
        super.onBackPressed();
        Toast.makeText(getApplicationContext(), "Loading Ad \n Please Wait...",
                Toast.LENGTH_LONG).show();
        showAd();
    }

    /**
     * Each call builds a new InterstitialAd, so earlier instances are simply replaced in the
     * field. The listener shows the ad only from onAdLoaded, so nothing is displayed if loading
     * fails.
     */
    public void showAd() {
        interstitialAd = new InterstitialAd(FullScreen.this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
    }

    /**
     * Both lifecycle overrides only forward to the base class and do nothing with the banner ad
     * view.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
