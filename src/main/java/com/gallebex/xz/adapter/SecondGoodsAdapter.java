/*
 * Shows second-level goods categories as tiles, each a name and an image from the type_tab layout.
 * setList supplies the SecondGoods list and refreshes the tiles. A click on either the name or the
 * image sends the SecondGoods object to the listener.
 */
package com.gallebex.xz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallebex.xz.R;
import com.gallebex.xz.bean.SecondGoods;
import com.gallebex.xz.listener.OnItemClickListener;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.ImageLoader;

import java.util.List;

public class SecondGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    private OnItemClickListener listener;
    private List<SecondGoods> items;

    public SecondGoodsAdapter(Context mContext, OnItemClickListener listener) {
        this.listener = listener;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both report 0 rows.
        return (items != null && items.size() > 0) ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only SecondGoodsViewHolder.
        SecondGoodsViewHolder viewHolder = (SecondGoodsViewHolder) holder;
        SecondGoods good = items.get(position);
        viewHolder.name.setText(good.getClass_name());
        ImageLoader.getInstance().load(viewHolder.image, good.getImg_url(), R.color.color_dcdcdc);
        // Both views pass the same item, so the listener gets the same object whether the name or
        // the image is tapped.
        ClickUtils.bindClick(viewHolder.name, listener, good);
        ClickUtils.bindClick(viewHolder.image, listener, good);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SecondGoodsViewHolder(
                inflater.inflate(R.layout.type_tab, parent, false));
    }

    protected static class SecondGoodsViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        ImageView image;
        LinearLayout brandLayout;

        public SecondGoodsViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            image = itemView.findViewById(R.id.iv);
            brandLayout = itemView.findViewById(R.id.home_brand_second);
        }
    }

    /**
     * 设置列表数据
     *
     * @param list 列表数据
     */
    public void setList(List<SecondGoods> list) {
        // Keeps the caller's list and redraws every tile; a null list shows none.
        this.items = list;
        this.notifyDataSetChanged();
    }

}
