/*
 * Shows a list of UserInfo as rows. setList swaps the whole list and redraws every row, and each
 * bind loads the avatar, sets the nickname and wires the row to the listener through ClickUtils.
 */
package com.gallebex.xz.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallebex.xz.R;
import com.gallebex.xz.bean.UserInfo;
import com.gallebex.xz.listener.OnItemClickListener;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Friend rows (avatar and nickname); a tap on a row (rl) reports its UserInfo.
 */
public class FriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final OnItemClickListener listener;
    /**
     * Starts empty so getItemCount works before setList. setList keeps the caller's list object,
     * so later changes to it show only after another notify. It must not be given null, because
     * getItemCount calls size on it.
     */
    private List<UserInfo> list = new ArrayList<>();

    public FriendAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setList(List<UserInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous subclass is used because RecyclerView.ViewHolder is abstract; the views are
        // looked up again on each bind rather than cached in the holder.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_friend, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserInfo user = list.get(position);
        // The third argument, R.mipmap.headimg, is the default head image passed to ImageLoader
        // along with the URL.
        ImageLoader.getInstance().loadAvatar((ImageView) holder.itemView.findViewById(R.id.item_friend_head), user.getHeadImg(), R.mipmap.headimg);
        ((TextView) holder.itemView.findViewById(R.id.item_friend_name)).setText(user.getNickName());
        // The click is bound again on every bind, so a recycled row reports the user now at its
        // position.
        ClickUtils.bindClick(holder.itemView, listener, user);
    }
}
