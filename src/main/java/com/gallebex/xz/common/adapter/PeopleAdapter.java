/*
 * Shows a list of avatar URLs as single ImageView cells. Each cell loads through ImageLoader with
 * R.mipmap.headimg passed along, or shows an add icon when its URL is empty. setList swaps in the
 * caller's list and redraws every cell, and each tap reaches the listener with the cell's
 * position.
 */
package com.gallebex.xz.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallebex.xz.R;
import com.gallebex.xz.listener.OnItemClickListener;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.ImageLoader;

import java.util.List;

/**
 * The chosen winners' avatars in a row; an empty URL is the "choose" cell. A tap on any cell
 * reaches the listener as public_image_view_people.
 */
public class PeopleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final OnItemClickListener listener;
    private List<String> avatars;

    public PeopleAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setList(List<String> avatars) {
        this.avatars = avatars;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The list is null before setList, which means no cells are shown.
        return avatars == null ? 0 : avatars.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_publish_people, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The root view of item_publish_people must itself be an ImageView, or this cast throws.
        ImageView view = (ImageView) holder.itemView;
        String avatar = avatars.get(position);
        if (TextUtils.isEmpty(avatar)) {
            view.setImageResource(android.R.drawable.ic_input_add);
        } else {
            ImageLoader.getInstance().loadAvatar(view, avatar, R.mipmap.headimg);
        }
        // Rebound on each bind, so a recycled cell reports its current position.
        ClickUtils.bindClick(view, listener, position);
    }
}
