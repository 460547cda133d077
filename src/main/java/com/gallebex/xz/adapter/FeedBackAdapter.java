/*
 * Lists FeedBack entries through HeaderFooterAdapter, which owns the list and the optional header
 * and footer; this class supplies only the item rows. Each row shows the content, the time and an
 * optional reply, and it hosts a nested four-column grid of PhotoAdapter cells for the entry's
 * photos. Clicks in the nested grid are wrapped so that the outer listener learns both which photo
 * and which entry was tapped.
 */
package com.gallebex.xz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallebex.xz.R;
import com.gallebex.xz.bean.FeedBack;
import com.gallebex.xz.listener.OnItemClickListener;
import com.gallebex.xz.ui.widget.HeaderFooterAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * The user's feedback: text, time, the reply and a row of its photos. A photo tap reports
 * "photoIndex|itemPosition".
 */
public class FeedBackAdapter extends HeaderFooterAdapter<FeedBack> {

    private final OnItemClickListener listener;

    public FeedBackAdapter(Context context, OnItemClickListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * loadMore is kept for callers; the whole list is shown each time.
     */
    public void update(List<FeedBack> list, boolean loadMore, boolean showHead, boolean showFoot) {
        setData(list, showHead, showFoot, 0);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_feedback, parent, false)) {
        };
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position is used directly as an index into list, so any header offset must already be
        // removed before this call.
        FeedBack feedBack = list.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.item_feedback_content)).setText(feedBack.getContent());
        ((TextView) view.findViewById(R.id.item_feedback_time)).setText(feedBack.getCreate_time());
        TextView reply = view.findViewById(R.id.item_feedback_reply);
        reply.setText(feedBack.getReply());
        // A null or empty reply hides the view so that no blank line is left in the row.
        reply.setVisibility(TextUtils.isEmpty(feedBack.getReply()) ? View.GONE : View.VISIBLE);
        RecyclerView photos = view.findViewById(R.id.item_feedback_photos);
        // With no photos the grid is hidden and bind returns early; any adapter left from an
        // earlier bind stays attached but is not visible.
        if (TextUtils.isEmpty(feedBack.getPhoto())) {
            photos.setVisibility(View.GONE);
            return;
        }
        photos.setVisibility(View.VISIBLE);
        // A new layout manager and adapter are built on every bind, so a recycled row never keeps
        // the photos of the entry it showed before.
        photos.setLayoutManager(new GridLayoutManager(context, 4));
        // spanCount 4 matches the grid's four columns and radius 0 gives square corners. The first
        // 4 is maxCount, which PhotoAdapter does not use for layout.
        PhotoAdapter adapter = new PhotoAdapter(context, new OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object object) {
                // object is the photo cell's Integer index, and the row position is appended to
                // it. For example, "2|5" means the third photo of the sixth entry.
                listener.onItemClick(v, object + "|" + position);
            }
        }, 4, 4, 0);
        photos.setAdapter(adapter);
        // Arrays.asList returns a fixed-size view, which is enough here because PhotoAdapter only
        // reads from the list.
        adapter.setList(Arrays.asList(feedBack.getPhoto().split("\\|")));
    }
}
