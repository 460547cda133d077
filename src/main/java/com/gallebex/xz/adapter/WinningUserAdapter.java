/*
 * Lists LotteryDetail winners, each shown as an avatar loaded through ImageLoader above the
 * nickname. setList stores the caller's list by reference and redraws, and null shows no winners.
 * Views are looked up by id on every bind rather than cached in a holder.
 */
package com.gallebex.xz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallebex.xz.R;
import com.gallebex.xz.bean.LotteryDetail;
import com.gallebex.xz.listener.OnItemClickListener;
import com.gallebex.xz.util.ImageLoader;

import java.util.List;

/**
 * The winners of a lottery in a row: each one's round avatar over the nickname.
 */
public class WinningUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Shared with the caller, so edits made there show only after the next notify.
     */
    private List<LotteryDetail.WinningUserBean> winners;

    public WinningUserAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
    }

    public void setList(List<LotteryDetail.WinningUserBean> winners) {
        this.winners = winners;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return winners == null ? 0 : winners.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous holder with no cached views, so each bind looks up head_iv and name_tv
        // again.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_winning_user, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LotteryDetail.WinningUserBean winner = winners.get(position);
        // head_iv is cast to ImageView for loadAvatar, with headimg as the fallback when head_img
        // is missing.
        ImageLoader.getInstance().loadAvatar((ImageView) holder.itemView.findViewById(R.id.head_iv), winner.getHead_img(), R.mipmap.headimg);
        ((TextView) holder.itemView.findViewById(R.id.name_tv)).setText(winner.getNickname());
    }
}
