package com.gallebex.xz.listener;

import android.view.View;

/**
 * Click callback handed to adapters, dialogs and ClickUtils. Every dispatcher calls onItemClick;
 * implementers override whichever of the four names they use, each default forwards to the next.
 */
public interface OnItemClickListener {

    default void onItemClick(View view, Object data) {
        onClick(view, data);
    }

    default void onClick(View view, Object data) {
        onViewClick(view, data);
    }

    default void onViewClick(View view, Object data) {
        onItemChildClick(view, data);
    }

    default void onItemChildClick(View view, Object data) {
    }
}
