/*
 * Adapter positions run as an optional header, then the data rows, then an optional footer.
 * getItemViewType classifies each position, and onBindViewHolder passes data rows to the subclass
 * with the header offset removed. Header and footer are plain TextViews built here: the header
 * only gets a minimum height of dividerHeight dp, and the footer shows a fixed grey "no more"
 * line. setData only stores its arguments, so callers must notify the adapter themselves.
 */
package com.gallebex.xz.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gallebex.xz.R;
import com.gallebex.xz.util.DensityUtils;

import java.util.List;

/**
 * A list adapter with an optional header (a gap of the divider height, in dp) and an optional
 * "no more" footer around the data rows. Subclasses bind data rows by data index.
 */
public abstract class HeaderFooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_FOOTER = 2;

    protected final Context context;
    protected List<T> list;
    private boolean showHead;
    private boolean showFoot;
    private int dividerHeight;

    public HeaderFooterAdapter(Context context) {
        this.context = context;
    }

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * The number of data rows: the size of the list given to setData.
     */
    public int getDataCount() {
        return list == null ? 0 : list.size();
    }

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent);

    public void setData(List<T> list, boolean showHead, boolean showFoot, int dividerHeight) {
        // The list is kept by reference, so later changes to it show up in the counts.
        this.list = list;
        this.showHead = showHead;
        this.showFoot = showFoot;
        this.dividerHeight = dividerHeight;
    }

    private int headCount() {
        return showHead ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // With header and footer on and 5 rows, the count is 7.
        return headCount() + getDataCount() + (showFoot ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headCount()) {
            return TYPE_HEADER;
        }
        // With a header and 5 rows, position 6 gives 5, which is not below 5, so it is the footer.
        return position - headCount() < getDataCount() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            return onCreateItemViewHolder(parent);
        }
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (viewType == TYPE_FOOTER) {
            // A fixed id lets other code find the footer view.
            view.setId(R.id.public_list_footer);
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, DensityUtils.dp2px(12), 0, DensityUtils.dp2px(12));
            view.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.color_959595));
            view.setText("没有更多了");
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_ITEM) {
            // Subtracting the header gives the data index; with a header, position 1 binds row 0.
            onBindItemViewHolder(holder, position - headCount());
        } else if (type == TYPE_HEADER) {
            // The footer's text is set at creation, so it needs no binding.
            holder.itemView.setMinimumHeight(DensityUtils.dp2px(dividerHeight));
        }
    }
}
