package com.galmebex.hd.wallpapers;

import android.app.Activity;
import android.content.Context;

import java.io.File;

public class MyNewMainActivity extends Activity {

    /** Deletes everything inside the app's cache directory; the directory itself stays. */
    public static void trimCache(Context context) {
        File[] children = context.getCacheDir().listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
    }

    private static void deleteDir(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        file.delete();
    }
}
