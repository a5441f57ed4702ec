/*
 * Empties the app's cache directory through a static, recursive delete.
 */
package com.galmebex.hd.wallpapers;

import android.app.Activity;
import android.content.Context;

import java.io.File;

public class MyNewMainActivity extends Activity {

    /** Deletes everything inside the app's cache directory; the directory itself stays. */
    public static void trimCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        // listFiles gives null for a plain file, which ends the recursion.
        if (children != null) {
            for (File child : children) {
                deleteContents(child);
                // Runs after the recursion because File.delete refuses a non-empty directory, and
                // its result is not checked.
                child.delete();
            }
        }
    }
}
