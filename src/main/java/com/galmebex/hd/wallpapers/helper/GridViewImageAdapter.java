/*
 * Only stores the Context passed to its constructor.
 */
package com.galmebex.hd.wallpapers.helper;

import android.content.Context;

public class GridViewImageAdapter {
    private Context context;

    public GridViewImageAdapter(Context context) {
        this.context = context;
    }
}
