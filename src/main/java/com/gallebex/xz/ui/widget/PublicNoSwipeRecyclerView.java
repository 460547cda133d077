package com.gallebex.xz.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallebex.xz.R;
import com.gallebex.xz.util.DensityUtils;

/**
 * A vertical list without pull-to-refresh, with an empty view (public_empty_view: an icon over a
 * text) that takes its place when there is nothing to show.
 */
public class PublicNoSwipeRecyclerView extends FrameLayout {

    private final RecyclerView recyclerView;
    private final TextView emptyView;

    public PublicNoSwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView = new TextView(context);
        emptyView.setId(R.id.public_empty_view);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setCompoundDrawablePadding(DensityUtils.dp2px(12));
        emptyView.setTextColor(ContextCompat.getColor(context, R.color.color_959595));
        emptyView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setRecyclerViewAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setRecyclerViewVisibility(int visibility) {
        recyclerView.setVisibility(visibility);
    }

    public void setEmptyViewVisibility(int visibility) {
        emptyView.setVisibility(visibility);
    }

    /**
     * Shows the empty view with the icon (0 for none) and text.
     */
    public void setEmptyView(int iconRes, String text) {
        emptyView.setText(text);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        emptyView.setVisibility(VISIBLE);
    }
}
