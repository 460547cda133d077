/*
 * Shows a caller-owned list of TImage photos as grid cells. Each cell loads the compressed photo
 * when there is one and the original otherwise, and shows an add icon when neither path is set.
 * setData swaps in the list and redraws every cell. Both the photo and its delete icon report the
 * same position through ClickUtils, so the listener tells add, view and delete apart by the view's
 * id and by whether that item has a path.
 */
package com.gallebex.xz.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallebex.xz.R;
import com.gallebex.xz.listener.OnItemClickListener;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.ImageLoader;

import org.devio.takephoto.model.TImage;

import java.io.File;
import java.util.List;

/**
 * The prize photos of the publish screen in a grid; an image with no path is the "add" cell.
 * A tap on a cell (public_image_view) or on its delete icon (public_image_view_cancel) reaches
 * the listener with the cell's position.
 */
public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final OnItemClickListener listener;
    /**
     * This is the caller's list itself, so changes to it appear only after the next setData or
     * another notify call.
     */
    private List<TImage> images;

    public ImageAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<TImage> images, boolean editable) {
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The list is null until setData runs, so an adapter with no data shows no cells.
        return images == null ? 0 : images.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_lottery_image, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TImage image = images.get(position);
        // The compressed path wins when it is set. For example, a compressed path of "" with an
        // original of "/sdcard/a.jpg" loads the original.
        String path = TextUtils.isEmpty(image.getCompressPath()) ? image.getOriginalPath() : image.getCompressPath();
        ImageView imageView = holder.itemView.findViewById(R.id.public_image_view);
        View cancel = holder.itemView.findViewById(R.id.public_image_view_cancel);
        if (TextUtils.isEmpty(path)) {
            // The add cell hides its delete icon, and GONE also frees the icon's space.
            imageView.setImageResource(android.R.drawable.ic_input_add);
            cancel.setVisibility(View.GONE);
        } else {
            // A path starting with "http" is passed as a URL string and any other path as a local
            // File, with R.mipmap.trend_error handed to the loader.
            ImageLoader.getInstance().load(imageView, path.startsWith("http") ? path : new File(path), R.mipmap.trend_error);
            cancel.setVisibility(View.VISIBLE);
        }
        // Bound again on every bind, so a recycled cell reports its new position and not the one
        // it had before.
        ClickUtils.bindClick(imageView, listener, position);
        ClickUtils.bindClick(cancel, listener, position);
    }
}
