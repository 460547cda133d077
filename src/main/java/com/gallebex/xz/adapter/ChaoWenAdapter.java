/*
 * Renders ShowBean posts as cards in a RecyclerView, showing the cover photo, author avatar and
 * nickname, title and like count. The list comes from setList by reference, and a null list gives
 * no cards. Of the constructor arguments, only the context and listener are stored. Each card has
 * two click targets that send different payload types, so the one listener has to branch on what
 * it receives.
 */
package com.gallebex.xz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gallebex.xz.R;
import com.gallebex.xz.bean.ShowBean;
import com.gallebex.xz.listener.OnItemClickListener;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.ImageLoader;

import java.util.List;

/**
 * Post cards: first photo, title, author and like count. A tap on the card (rl) reports the
 * ShowBean, on the like count (right_tv) its position. The show type, the flag and setType are
 * kept for callers; they change nothing here.
 */
public class ChaoWenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final OnItemClickListener listener;
    private List<ShowBean> items;

    public ChaoWenAdapter(Context context, OnItemClickListener listener, String showType, boolean mine) {
        this.context = context;
        this.listener = listener;
    }

    public void setList(List<ShowBean> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    public void setType(int type) {
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_show, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShowBean bean = items.get(position);
        View row = holder.itemView;
        // photo may hold several URLs joined by '|', and only the first becomes the cover:
        // "a.jpg|b.jpg" gives "a.jpg". A null or empty value passes null to the loader along with
        // its trend_error fallback.
        String photo = TextUtils.isEmpty(bean.getPhoto()) ? null : bean.getPhoto().split("\\|")[0];
        // A corner radius of 4 rounds the cover, which keeps it consistent with the
        // related-article rows.
        ImageLoader.getInstance().loadRoundImage(row.findViewById(R.id.show_iv), photo, R.mipmap.trend_error, 4);
        ImageLoader.getInstance().loadAvatar(row.findViewById(R.id.head_iv), bean.getHead_img(), R.mipmap.headimg);
        ((TextView) row.findViewById(R.id.title_tv)).setText(bean.getTitle());
        ((TextView) row.findViewById(R.id.name_tv)).setText(bean.getNickname());
        TextView right = row.findViewById(R.id.right_tv);
        right.setText(String.valueOf(bean.getLike_count()));
        // When is_my_like is 1 the count uses color_ed143f; any other value, 0 included, uses
        // color_222222, so rebinding after a like toggle updates the colour.
        right.setTextColor(ContextCompat.getColor(context, bean.getIs_my_like() == 1 ? R.color.color_ed143f : R.color.color_222222));
        ClickUtils.bindClick(row.findViewById(R.id.rl), listener, bean);
        // The payload is the Integer index into the list given to setList, so the caller can find
        // the post by that index only while both lists are the same.
        ClickUtils.bindClick(right, listener, position);
    }
}
