/*
 * Shows Brand entries as tiles in a RecyclerView, each with its logo and Chinese name. setList
 * swaps in the caller's list and redraws, and a null list counts as zero tiles. BrandHolder looks
 * the two views up once per inflated tile, and each bind loads the logo through the shared
 * ImageLoader and ties the whole tile to the listener.
 */
package com.gallebex.xz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallebex.xz.R;
import com.gallebex.xz.bean.Brand;
import com.gallebex.xz.listener.OnItemClickListener;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.ImageLoader;

import java.util.List;

/**
 * Brand tiles (logo and Chinese name); a tap reports the Brand.
 */
public class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.BrandHolder> {

    private final Context context;
    private final OnItemClickListener listener;
    private List<Brand> brands;

    public BrandAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setList(List<Brand> list) {
        this.brands = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return brands == null ? 0 : brands.size();
    }

    @Override
    public BrandHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BrandHolder(LayoutInflater.from(context).inflate(R.layout.item_brand, parent, false));
    }

    @Override
    public void onBindViewHolder(BrandHolder holder, int position) {
        Brand brand = brands.get(position);
        holder.nameTv.setText(brand.getChina_name());
        // color_dcdcdc is the placeholder handed to the loader, so the tile keeps its size while
        // the logo is missing or still loading.
        ImageLoader.getInstance().load(holder.thumbIv, brand.getThumb(), R.color.color_dcdcdc);
        // Rebinding the click on every bind makes a recycled tile report its current brand, not
        // the one it was first created for.
        ClickUtils.setOnClick(holder.itemView, listener, brand);
    }

    /**
     * Caches both lookups so that bind does not search the view tree on each scroll.
     */
    static class BrandHolder extends RecyclerView.ViewHolder {
        ImageView thumbIv;
        TextView nameTv;

        BrandHolder(View itemView) {
            super(itemView);
            thumbIv = itemView.findViewById(R.id.brand_iv);
            nameTv = itemView.findViewById(R.id.brand_name_tv);
        }
    }
}
