/*
 * Drives a photo grid or strip from either picked TImage files or URL strings, held in one untyped
 * list. setData and setList store the caller's list as given, and path turns each entry into
 * something the loader can display. Cell size is fixed when a holder is created, from the parent's
 * width divided by spanCount. Each bind then decides whether the cell shows the add icon, the
 * remove mark and the overflow badge. Both clickable views report the same Integer position, so
 * the two actions differ only in the view that was tapped.
 */
package com.gallebex.xz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallebex.xz.R;
import com.gallebex.xz.listener.OnItemClickListener;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.DensityUtils;
import com.gallebex.xz.util.ImageLoader;

import org.devio.takephoto.model.TImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Square photo cells, spanCount to a row, for a grid or a horizontal strip. A tap on a photo
 * (public_image_view) or on its remove mark (public_image_view_cancel) reports the cell's Integer
 * position. Picked photos (TImage) can be removed and an empty path is the "add" cell; photo URLs
 * can be removed only when editable. With showMore, the last cell shows "+moreCount" when above 0.
 * maxCount and flag are kept for callers; they change nothing here.
 */
public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final OnItemClickListener listener;
    private final int spanCount;
    private final int radiusDp;
    private final boolean showMore;
    private final int moreCount;
    /**
     * Untyped so that one adapter can serve both sources; path checks each entry on its own, so
     * the two types are handled separately.
     */
    private List<?> items = new ArrayList<>();
    /**
     * Governs the remove mark for URL entries only. A non-empty TImage shows the mark whatever
     * this is set to.
     */
    private boolean editable;

    public PhotoAdapter(Context context, OnItemClickListener listener, int maxCount, int spanCount, int radiusDp) {
        this(context, listener, maxCount, spanCount, radiusDp, false, false, 0);
    }

    public PhotoAdapter(Context context, OnItemClickListener listener, int maxCount, int spanCount, int radiusDp,
                        boolean flag) {
        this(context, listener, maxCount, spanCount, radiusDp, flag, false, 0);
    }

    public PhotoAdapter(Context context, OnItemClickListener listener, int maxCount, int spanCount, int radiusDp,
                        boolean flag, boolean showMore, int moreCount) {
        this.context = context;
        this.listener = listener;
        // A spanCount of 0 or less becomes 1, which stops the width division in onCreateViewHolder
        // from dividing by zero.
        this.spanCount = Math.max(1, spanCount);
        this.radiusDp = radiusDp;
        this.showMore = showMore;
        this.moreCount = moreCount;
    }

    /**
     * Shows the picked photos; the list is kept, so later changes show on notifyDataSetChanged.
     */
    public void setData(List<TImage> images, boolean flag) {
        items = images;
        notifyDataSetChanged();
    }

    public void setList(List<String> urls) {
        items = urls;
        notifyDataSetChanged();
    }

    public void setPhotos(List<String> urls, boolean flag) {
        setList(urls);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    /**
     * For a TImage the compressed path wins, with the original path used when compression left
     * none. Any other entry is cast to String, so a list of some other type throws
     * ClassCastException here.
     */
    private String path(int position) {
        Object item = items.get(position);
        if (item instanceof TImage) {
            TImage image = (TImage) item;
            return TextUtils.isEmpty(image.getCompressPath()) ? image.getOriginalPath() : image.getCompressPath();
        }
        return (String) item;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false);
        // Before layout the parent's width is 0, so the screen width is used instead, and padding
        // is subtracted only when the real width is known. For example, a 1080 px parent with 16
        // px padding on each side and spanCount 4 gives 1048 / 4 = 262 px cells.
        int width = parent.getWidth() > 0 ? parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight()
                : DensityUtils.getScreenWidth();
        int size = width / spanCount;
        // Under a GridLayoutManager the width is left to the span (MATCH_PARENT) and only the
        // height is fixed. Anywhere else, such as a horizontal strip, both sides are set to size
        // so the cells stay square.
        boolean grid = parent instanceof RecyclerView && ((RecyclerView) parent).getLayoutManager() instanceof GridLayoutManager;
        view.setLayoutParams(new RecyclerView.LayoutParams(grid ? ViewGroup.LayoutParams.MATCH_PARENT : size, size));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String path = path(position);
        ImageView image = holder.itemView.findViewById(R.id.public_image_view);
        View cancel = holder.itemView.findViewById(R.id.public_image_view_cancel);
        TextView more = holder.itemView.findViewById(R.id.public_image_view_more);
        // A path is empty for a TImage with neither path, or for a null or empty URL, and that
        // cell shows the platform add icon instead of a photo.
        boolean empty = TextUtils.isEmpty(path);
        if (empty) {
            image.setImageResource(android.R.drawable.ic_input_add);
        } else {
            ImageLoader.getInstance().loadRoundImage(image, path, 0, radiusDp);
        }
        // Empty add cells never show the remove mark.
        cancel.setVisibility(!empty && (editable || items.get(position) instanceof TImage) ? View.VISIBLE : View.GONE);
        // The badge goes only on the final cell. For example, 9 cells with moreCount 3 put "+3" on
        // position 8.
        boolean last = showMore && moreCount > 0 && position == getItemCount() - 1;
        more.setVisibility(last ? View.VISIBLE : View.GONE);
        // The text is set even when the badge is hidden, so a recycled cell never brings an old
        // count into view.
        more.setText("+" + moreCount);
        // Positions are captured at bind time, so after an item is removed the caller must notify
        // the adapter for later cells to rebind with their new indices.
        ClickUtils.bindClick(image, listener, position);
        ClickUtils.bindClick(cancel, listener, position);
    }
}
