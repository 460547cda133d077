/*
 * Lists the related articles (ChaosBean) of a ChaoWenDetail as rows, each showing a cover image
 * and a title. setList stores the caller's list and redraws, and null gives no rows. ChaosHolder
 * keeps the image and title views, and each bind fills them and attaches the whole row to the
 * listener with its bean.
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
import com.gallebex.xz.bean.ChaoWenDetail;
import com.gallebex.xz.listener.OnItemClickListener;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.ImageLoader;

import java.util.List;

/**
 * Related articles of an article: first photo and title; a tap (chaowen_detail_rl) reports the
 * ChaosBean.
 */
public class ChaosAdapter extends RecyclerView.Adapter<ChaosAdapter.ChaosHolder> {

    private final Context context;
    private final OnItemClickListener listener;
    private List<ChaoWenDetail.ChaosBean> items;

    public ChaosAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setList(List<ChaoWenDetail.ChaosBean> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public ChaosHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChaosHolder(LayoutInflater.from(context).inflate(R.layout.item_chaos, parent, false));
    }

    @Override
    public void onBindViewHolder(ChaosHolder holder, int position) {
        ChaoWenDetail.ChaosBean bean = items.get(position);
        holder.titleTv.setText(bean.getTitle());
        // photo is a '|'-joined list whose first part is the cover. Only null is checked here, so
        // an empty string splits to a single "" and the loader receives an empty path.
        String photo = bean.getPhoto() == null ? null : bean.getPhoto().split("\\|")[0];
        // Radius 4 with trend_error as the fallback, which matches the show cards.
        ImageLoader.getInstance().loadRoundImage(holder.photoIv, photo, R.mipmap.trend_error, 4);
        // Rebound on every bind so that a recycled row reports its current article.
        ClickUtils.setOnClick(holder.itemView, listener, bean);
    }

    static class ChaosHolder extends RecyclerView.ViewHolder {
        ImageView photoIv;
        TextView titleTv;

        ChaosHolder(View itemView) {
            super(itemView);
            photoIv = itemView.findViewById(R.id.chaos_iv);
            titleTv = itemView.findViewById(R.id.chaos_title_tv);
        }
    }
}
