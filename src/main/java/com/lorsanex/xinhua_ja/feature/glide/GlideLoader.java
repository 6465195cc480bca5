/*
 * A shared entry point for image loading. loadImage hands the url to Glide, which fetches the
 * image and puts it into the given view.
 */
package com.lorsanex.xinhua_ja.feature.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideLoader {
    private static final GlideLoader INSTANCE = new GlideLoader();

    public static GlideLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
