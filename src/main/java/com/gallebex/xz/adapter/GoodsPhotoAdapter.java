/*
 * Shows the photo URLs of a goods as a vertical run of images, one per cell. setList stores the
 * caller's list and redraws, and a null list shows nothing. Each bind hands one URL and the
 * no_good fallback to the shared ImageLoader.
 */
package com.gallebex.xz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallebex.xz.R;
import com.gallebex.xz.listener.OnItemClickListener;
import com.gallebex.xz.util.ImageLoader;

import java.util.List;

/**
 * The photos of a goods, one under the other at full width.
 */
public class GoodsPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private List<String> photos;

    public GoodsPhotoAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
    }

    public void setList(List<String> list) {
        this.photos = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_photo, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The root of item_goods_photo is cast to ImageView, so that layout must consist of a bare
        // ImageView or binding throws ClassCastException.
        ImageLoader.getInstance().load((ImageView) holder.itemView, photos.get(position), R.mipmap.no_good);
    }
}
