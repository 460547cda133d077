/*
 * Reserves space around list cells and paints it in one colour. Mode 0 adds a strip under each
 * child, mode 1 a strip to the right of each child, and any other mode half the size on every
 * side. Only modes 0 and 1 paint their strip; other modes leave the gap to the list background.
 */
package com.gallebex.xz.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps between list cells in a colour: mode 0 under each row of a vertical list, 1 after each
 * cell of a horizontal list, 2 around each cell of a grid.
 */
public class ItemDivider extends RecyclerView.ItemDecoration {

    private final int mode;
    private final int size;
    private final Paint paint = new Paint();

    public ItemDivider(Context context, int mode, int size, int color) {
        this.mode = mode;
        this.size = size;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mode == 0) {
            outRect.set(0, 0, 0, size);
        } else if (mode == 1) {
            outRect.set(0, 0, size, 0);
        } else {
            // With size 10, each side gets 5, so neighbouring cells sit 10 apart and the outer
            // edges get 5.
            outRect.set(size / 2, size / 2, size / 2, size / 2);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mode == 0) {
                // Paints exactly the strip reserved in getItemOffsets, below the child.
                canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            } else if (mode == 1) {
                canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
