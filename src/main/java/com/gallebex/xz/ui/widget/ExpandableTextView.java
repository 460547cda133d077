/*
 * Text that toggles on each tap between three lines ending in an ellipsis and unlimited lines.
 * setContent sets the text and the starting state, and the folded field remembers the state for
 * the next toggle.
 */
package com.gallebex.xz.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text shown folded to three lines or in full; a tap switches between the two.
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final int FOLDED_LINES = 3;
    private boolean folded;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This takes the view's click listener; a caller's setOnClickListener replaces the toggle.
        setOnClickListener(v -> setFolded(!folded));
    }

    public void setContent(String text, boolean folded) {
        setText(text);
        setFolded(folded);
    }

    private void setFolded(boolean folded) {
        this.folded = folded;
        // Integer.MAX_VALUE lifts the line limit, and a null ellipsize removes the ellipsis when
        // unfolded.
        setMaxLines(folded ? FOLDED_LINES : Integer.MAX_VALUE);
        setEllipsize(folded ? TextUtils.TruncateAt.END : null);
    }
}
