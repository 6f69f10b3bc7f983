/*
 * Stand-in for banner 1.4.x (com.youth.banner), which Maven Central does not serve in a 1.x
 * version.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Makes the view of a banner page and loads one of the images given to Banner.setImages into it.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
