/*
 * Lists topics as rows with a '#'-prefixed title, a count and an optional badge, and hands the
 * TopicBean to the listener when a row is tapped. setList swaps in a new list and redraws
 * everything.
 */
package com.gallebex.xz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallebex.xz.R;
import com.gallebex.xz.bean.TopicBean;
import com.gallebex.xz.listener.OnItemClickListener;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.ShapeUtils;

import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    private final Context context;
    private List<TopicBean> topicList;
    private OnItemClickListener clickListener;

    public TopicAdapter(Context mContext, OnItemClickListener listener) {
        this.context = mContext;
        this.clickListener = listener;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (topicList != null && topicList.size() > 0) {
            return topicList.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TopicBean bean = topicList.get(position);
        TopicHolder myHolder = (TopicHolder) holder;
        myHolder.title.setText("#" + bean.getTopic_title());
        if (bean.getCount() >= 10000) {
            // Counts of 10000 and up are shown in units of ten thousand with a "w" suffix, using
            // the plain double-to-string form: 25000 gives "2.5w" and 12345 gives "1.2345w", while
            // 9999 stays "9999".
            myHolder.count.setText(bean.getCount() * 1.0 / 10000 + "w");
        } else {
            myHolder.count.setText(bean.getCount() + "");
        }
        // TextUtils.equals accepts a null type, which falls through to the hidden badge. Type "1"
        // and type "2" pick the badge text and colour, and every branch sets visibility so a
        // recycled row never shows a stale badge.
        if (TextUtils.equals(bean.getType(), "1")) {
            myHolder.badge.setVisibility(View.VISIBLE);
            myHolder.badge.setText("热");
            ShapeUtils.setShapeBackground(myHolder.badge, 0, 0, 2, R.color.color_fe2c55);
        } else if(TextUtils.equals(bean.getType(), "2")){
            myHolder.badge.setVisibility(View.VISIBLE);
            myHolder.badge.setText("荐");
            ShapeUtils.setShapeBackground(myHolder.badge, 0, 0, 2, R.color.color_0888ff);
        }else {
            myHolder.badge.setVisibility(View.GONE);
        }
        // The whole row is the click target and passes the TopicBean itself to the listener.
        ClickUtils.setOnClick(myHolder.container,clickListener,bean);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopicHolder(inflater.inflate(R.layout.item_topic, parent, false));
    }

    /**
     * The list is kept by reference and fully redrawn; passing null shows zero rows.
     */
    public void setList(List<TopicBean> list) {
        this.topicList = list;
        notifyDataSetChanged();
    }

    /**
     * Row views from item_topic; badge is the small label shown only for types "1" and "2".
     */
    protected static class TopicHolder extends RecyclerView.ViewHolder {
        TextView title, badge,count;
        RelativeLayout container;

        public TopicHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.name_tv);
            badge = itemView.findViewById(R.id.type_tv);
            count = itemView.findViewById(R.id.num_tv);
            container = itemView.findViewById(R.id.rl);
        }
    }
}
