package com.gallebex.xz.bean;

import android.graphics.Bitmap;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * What a share sheet sends: title, text, link and image. It is filled in the app through its
 * public fields rather than accessors, and it is not Serializable because a Bitmap cannot be.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShareInfoBean {

    public String share_img;
    public String share_intr;
    public String share_title;
    public String share_url;
    /**
     * An image already in memory. It is null unless the caller sets it.
     */
    public Bitmap share_bitmap;
    /**
     * The lottery id when a lottery is shared, and null otherwise.
     */
    public String lid;
}
