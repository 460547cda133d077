/*
 * Loads images into an ImageView through Glide, one method per look: plain, circle-cropped,
 * center-cropped, cropped with rounded corners, or rounded corners alone. Most loaders start from
 * request, which binds the Glide request to the view and, when the placeholder id is non-zero,
 * uses that id both while loading and on failure. Each public loader then adds its own transform
 * and targets the view. Several methods only forward to another under a second name. The file
 * download uses the application context instead of a view and blocks the caller until Glide
 * finishes.
 */
package com.gallebex.xz.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.gallebex.xz.app.AMTApplication;

import java.io.File;

import android.graphics.drawable.Drawable;

/**
 * Glide wrapper: plain, round, circular and rounded-corner loads, and blocking downloads into
 * Glide's cache. Placeholder ids may be drawables or colours; 0 means none.
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /**
     * A placeholder of 0 applies no options at all, so neither a placeholder nor an error image is
     * set.
     */
    private RequestBuilder<Drawable> request(ImageView view, Object model, int placeholder) {
        RequestBuilder<Drawable> builder = Glide.with(view).load(model);
        if (placeholder != 0) {
            builder = builder.apply(new RequestOptions().placeholder(placeholder).error(placeholder));
        }
        return builder;
    }

    public void load(ImageView view, Object model, int placeholder) {
        request(view, model, placeholder).into(view);
    }

    public void loadImage(ImageView view, Object model, int placeholder) {
        load(view, model, placeholder);
    }

    public void loadAvatar(ImageView view, String url, int placeholder) {
        request(view, url, placeholder).apply(RequestOptions.circleCropTransform()).into(view);
    }

    public void loadHeadImage(ImageView view, String url, int placeholder) {
        loadAvatar(view, url, placeholder);
    }

    public void loadBackground(ImageView view, String url, int placeholder) {
        request(view, url, placeholder).apply(RequestOptions.centerCropTransform()).into(view);
    }

    /**
     * Skips request, so only the placeholder is applied, with no error image.
     */
    public void loadWithPlaceholder(ImageView view, String url, int placeholder) {
        Glide.with(view).load(url).apply(new RequestOptions().placeholder(placeholder)).into(view);
    }

    public void loadWithError(ImageView view, String url, int errorRes) {
        Glide.with(view).load(url).apply(new RequestOptions().error(errorRes)).into(view);
    }

    /**
     * CenterCrop runs before RoundedCorners, so the image is first cut to the view's shape and the
     * corners are then cut at its edges. The dp radius becomes pixels and is kept at 1 or more,
     * because Glide's RoundedCorners rejects a radius below 1; a radius of 0 dp still gives
     * 1-pixel rounding.
     */
    public void loadRoundImage(ImageView view, Object model, int placeholder, int radiusDp) {
        request(view, model, placeholder)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(Math.max(1, DensityUtils.dp2px(radiusDp)))))
                .into(view);
    }

    public void loadRound(ImageView view, String url, int placeholder, int radiusDp) {
        loadRoundImage(view, url, placeholder, radiusDp);
    }

    public void loadRoundImageFile(ImageView view, File file, int placeholder, int radiusDp) {
        loadRoundImage(view, file, placeholder, radiusDp);
    }

    /**
     * Has no crop, unlike loadRoundImage, so the image keeps its own aspect ratio and only its
     * corners are rounded; the radius has the same floor of 1 pixel.
     */
    public void loadWaterfallImage(ImageView view, String url, int placeholder, int radiusDp) {
        request(view, url, placeholder)
                .apply(new RequestOptions().transform(new RoundedCorners(Math.max(1, DensityUtils.dp2px(radiusDp)))))
                .into(view);
    }

    /**
     * Downloads the image into Glide's disk cache and returns the file, or null on failure.
     * Blocks: call it off the main thread.
     */
    public File getCacheFile(String url) {
        try {
            // submit().get() waits on the calling thread; any failure, including an interrupted
            // wait, is caught and gives null.
            return Glide.with(AMTApplication.getContext()).downloadOnly().load(url).submit().get();
        } catch (Exception e) {
            return null;
        }
    }

    public File downloadImage(String url) {
        return getCacheFile(url);
    }
}
