/*
 * Saves a bitmap as a PNG under a fixed name in the app's external files directory.
 */
package com.galmebex.hd.wallpapers.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

public class Utils {
    private Context context;

    public Utils(Context context) {
        this.context = context;
    }

    /**
     * Writes the bitmap as a PNG to the app's external files directory and returns the file.
     * Throws if it cannot be written, so set wallpaper reports the error.
     */
    public File getFile(Bitmap bitmap) {
        // Because the name is fixed, every call overwrites the file the previous call wrote.
        File file = new File(context.getExternalFilesDir(null), "wallpaper.png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // The quality of 100 is ignored here, because PNG is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return file;
    }
}
