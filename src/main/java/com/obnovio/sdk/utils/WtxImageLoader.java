/*
 * Loads an image from any source Glide accepts into an ImageView through one shared instance.
 */
package com.obnovio.sdk.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads the SDK's images (avatars) into views, with a placeholder. */
public class WtxImageLoader {
    private static final WtxImageLoader INSTANCE = new WtxImageLoader();

    public static WtxImageLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(Context context, Object source, ImageView view, int placeholder) {
        // The same placeholder is shown while the image loads and stays if the load fails.
        Glide.with(context).load(source).placeholder(placeholder).error(placeholder).into(view);
    }
}
