/*
 * Supplies centre-cropped ImageViews for banner pages and fills each one with the image at the
 * given path through the shared ImageLoader.
 */
package com.gallebex.xz.ui.widget;

import android.content.Context;
import android.widget.ImageView;

import com.gallebex.xz.util.ImageLoader;

/**
 * Makes and fills the image views of a Banner's pages.
 */
public class ViewPagerLoad {

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        // Centre crop fills the page while keeping the aspect ratio, cutting off whatever
        // overflows.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageLoader.getInstance().load(imageView, path, 0);
    }
}
