package com.gallebex.xz.ui.widget;

import android.view.View;

/**
 * Tap on a Banner image; position is the 0-based index into the images given to the banner.
 */
public interface BannerItemClickListener {

    void onItemClick(View view, int position);
}
