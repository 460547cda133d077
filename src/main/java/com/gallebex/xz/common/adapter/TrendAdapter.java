/*
 * Binds Trend items into item_trend rows on top of HeaderFooterAdapter, which holds the list and
 * the head and foot flags. Each bind fills the author and text fields, colours the like count by
 * is_my_like, and builds a fresh photo grid from the photo string, whose entries are separated by
 * pipes. The click payload depends on the view: the Trend object, an Integer position, or a
 * "photo|position" string. The listener therefore tells taps apart by view id and payload type.
 */
package com.gallebex.xz.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gallebex.xz.R;
import com.gallebex.xz.adapter.PhotoAdapter;
import com.gallebex.xz.bean.Trend;
import com.gallebex.xz.listener.OnItemClickListener;
import com.gallebex.xz.ui.widget.HeaderFooterAdapter;
import com.gallebex.xz.ui.widget.NoScrollGridLayoutManager;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.ImageLoader;

import java.util.Arrays;
import java.util.List;

/**
 * Trend feed rows: author, text, photos, like and comment counts. A tap on the row, the avatar or
 * the comment count reports the Trend; on the like count or the more button its position; on a
 * photo "photoIndex|position". The two flags are kept for callers; they change nothing here.
 */
public class TrendAdapter extends HeaderFooterAdapter<Trend> {

    private final OnItemClickListener listener;

    public TrendAdapter(Context context, OnItemClickListener listener, boolean mine, boolean detail) {
        super(context);
        this.listener = listener;
    }

    /**
     * isMore is kept for callers; the whole list is shown each time.
     */
    public void setData(List<Trend> list, boolean isMore, boolean showHead, boolean showFoot, int dividerHeight) {
        // The base setData stores the list and flags; notifyDataSetChanged then redraws every row,
        // head and foot included.
        setData(list, showHead, showFoot, dividerHeight);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_trend, parent, false)) {
        };
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position passed in is used directly as the index into list.
        Trend trend = list.get(position);
        View row = holder.itemView;
        ImageView head = row.findViewById(R.id.item_my_trend_headimg);
        TextView like = row.findViewById(R.id.like_tv);
        TextView comment = row.findViewById(R.id.comment_tv);
        ImageLoader.getInstance().loadAvatar(head, trend.getHead_img(), R.mipmap.headimg);
        ((TextView) row.findViewById(R.id.name_tv)).setText(trend.getNickname());
        ((TextView) row.findViewById(R.id.time_tv)).setText(trend.getCreate_time());
        ((TextView) row.findViewById(R.id.content_tv)).setText(trend.getContent());
        like.setText(trend.getLike_count());
        // An is_my_like of 1 colours the count with color_ed143f, and any other value uses
        // color_222222.
        like.setTextColor(ContextCompat.getColor(context, trend.getIs_my_like() == 1 ? R.color.color_ed143f : R.color.color_222222));
        // String.valueOf turns the count into text before it is set.
        comment.setText(String.valueOf(trend.getComment_count()));

        RecyclerView photos = row.findViewById(R.id.photo_rv);
        // Hidden when photo is null or empty, so a row without photos leaves no gap for the grid.
        photos.setVisibility(TextUtils.isEmpty(trend.getPhoto()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(trend.getPhoto())) {
            // A new PhotoAdapter is built on each bind, so a recycled row never keeps the previous
            // trend's photos. Its click payload gets the row position added. For example, payload
            // 2 in row 5 reaches the listener as "2|5".
            PhotoAdapter adapter = new PhotoAdapter(context, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object object) {
                    listener.onItemClick(view, object + "|" + position);
                }
            }, 9, 3, 4);
            // A three-column grid.
            photos.setLayoutManager(new NoScrollGridLayoutManager(context, 3));
            photos.setAdapter(adapter);
            // The pipe is escaped because split takes a regex, and a bare "|" would split between
            // every character. For example, "a.jpg|b.jpg" gives two photos.
            adapter.setList(Arrays.asList(trend.getPhoto().split("\\|")));
        }
        // The row, the avatar and the comment count send the Trend itself, while the like count
        // and the more button send the Integer position.
        ClickUtils.bindClick(row.findViewById(R.id.item_my_trend_rl), listener, trend);
        ClickUtils.bindClick(head, listener, trend);
        ClickUtils.bindClick(comment, listener, trend);
        ClickUtils.bindClick(like, listener, position);
        ClickUtils.bindClick(row.findViewById(R.id.more), listener, position);
    }
}
