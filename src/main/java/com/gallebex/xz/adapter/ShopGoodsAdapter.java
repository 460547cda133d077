/*
 * Renders ShopGoodsContainer sections in a RecyclerView. Each section has a heading, a store line
 * taken from its first goods and a nested three-column grid of goods cards. setData stores the
 * outer list by reference, and null gives no sections. Each SectionHolder builds its own
 * ShopGoodsAdapter2 and grid once, when it is created, and reuses them across binds, so a bind
 * only pushes the section's goods into them. The one listener receives a container from the
 * heading views, a ShopGoods from the store views and whatever the inner cards send, so it has to
 * branch on the payload's type.
 */
package com.gallebex.xz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallebex.xz.R;
import com.gallebex.xz.bean.ShopGoods;
import com.gallebex.xz.bean.ShopGoodsContainer;
import com.gallebex.xz.listener.OnItemClickListener;
import com.gallebex.xz.ui.widget.NoScrollGridLayoutManager;
import com.gallebex.xz.util.ClickUtils;

import java.util.List;

/**
 * The goods sections of a label, one a class: a heading (home_title_rl, home_more, see_home_more
 * -> the ShopGoodsContainer), the store of its first goods (head_iv, nickname_tv -> that
 * ShopGoods) and its goods in a three-column grid of ShopGoodsAdapter2 cards.
 */
public class ShopGoodsAdapter extends RecyclerView.Adapter<ShopGoodsAdapter.SectionHolder> {

    private final Context context;
    private final OnItemClickListener listener;
    private final boolean mine;
    private List<ShopGoodsContainer> sections;

    public ShopGoodsAdapter(Context context, OnItemClickListener listener, boolean mine) {
        this.context = context;
        this.listener = listener;
        // Passed on unchanged to every inner ShopGoodsAdapter2.
        this.mine = mine;
    }

    public void setData(List<ShopGoodsContainer> list, boolean isMore) {
        this.sections = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return sections == null ? 0 : sections.size();
    }

    @Override
    public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SectionHolder holder = new SectionHolder(LayoutInflater.from(context).inflate(R.layout.item_shop_goods, parent, false));
        // Created here rather than in bind, so scrolling reuses each inner adapter and grid
        // instead of building new ones for every section shown.
        holder.goodsAdapter = new ShopGoodsAdapter2(context, listener, mine);
        // Three columns; each recycled holder keeps this layout manager for its whole life.
        holder.goodsRv.setLayoutManager(new NoScrollGridLayoutManager(context, 3));
        holder.goodsRv.setAdapter(holder.goodsAdapter);
        return holder;
    }

    @Override
    public void onBindViewHolder(SectionHolder holder, int position) {
        ShopGoodsContainer section = sections.get(position);
        holder.titleTv.setText(section.getTitle());
        // All three heading views carry the same section, so the listener gets the same payload
        // from whichever one is tapped.
        ClickUtils.setOnClick(holder.titleRl, listener, section);
        ClickUtils.setOnClick(holder.moreTv, listener, section);
        ClickUtils.setOnClick(holder.seeMoreTv, listener, section);
        List<ShopGoods> goods = section.getGoods();
        // Without goods there is no first item to name the store, so the store line is hidden.
        holder.storeLl.setVisibility(goods == null || goods.isEmpty() ? View.GONE : View.VISIBLE);
        // With no goods, the old store text and clicks stay on a recycled holder, but the line is
        // hidden so they never show.
        if (goods != null && !goods.isEmpty()) {
            // The store name shown is the company of the first goods.
            holder.nicknameTv.setText(goods.get(0).getCompany());
            ClickUtils.setOnClick(holder.headIv, listener, goods.get(0));
            ClickUtils.setOnClick(holder.nicknameTv, listener, goods.get(0));
        }
        // Called even for null or empty goods, so the inner grid always receives this section's
        // list and not the previous one's. false keeps the normal grid rather than the waterfall
        // sizing.
        holder.goodsAdapter.setGoodsList(goods, false);
    }

    static class SectionHolder extends RecyclerView.ViewHolder {
        /**
         * These views are looked up once in the constructor and rebound on every bind.
         */
        View titleRl, storeLl, headIv;
        TextView titleTv, moreTv, seeMoreTv, nicknameTv;
        RecyclerView goodsRv;
        ShopGoodsAdapter2 goodsAdapter;

        SectionHolder(View itemView) {
            super(itemView);
            titleRl = itemView.findViewById(R.id.home_title_rl);
            titleTv = itemView.findViewById(R.id.title_tv);
            moreTv = itemView.findViewById(R.id.home_more);
            seeMoreTv = itemView.findViewById(R.id.see_home_more);
            storeLl = itemView.findViewById(R.id.store_ll);
            headIv = itemView.findViewById(R.id.head_iv);
            nicknameTv = itemView.findViewById(R.id.nickname_tv);
            goodsRv = itemView.findViewById(R.id.shop_rv);
        }
    }
}
