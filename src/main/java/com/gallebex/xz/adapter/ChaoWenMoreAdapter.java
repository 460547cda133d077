/*
 * Binds a list of ChaoWen articles into rows of a header/footer-aware RecyclerView, each row
 * showing a title, a series name and a horizontal strip of photos. setList gives the same list
 * both to the base class through setData and to the local chaoWenList field, then refreshes;
 * getDataCount and onBindItemViewHolder read only the local field. Photo taps and row taps both go
 * to the one listener given at construction.
 */
package com.gallebex.xz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallebex.xz.R;
import com.gallebex.xz.bean.ChaoWen;
import com.gallebex.xz.listener.OnItemClickListener;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.ui.widget.HeaderFooterAdapter;

import java.util.Arrays;
import java.util.List;

public class ChaoWenMoreAdapter extends HeaderFooterAdapter<ChaoWen> {
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Set only by setList; until then it is null, which getDataCount reports as zero items.
     */
    private List<ChaoWen> chaoWenList;
    private OnItemClickListener clickListener;

    public ChaoWenMoreAdapter(Context mContext, OnItemClickListener listener) {
        super(mContext);
        this.context = mContext;
        this.clickListener = listener;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChaoWenHolder myHolder = (ChaoWenHolder) holder;
        ChaoWen chaoWen = chaoWenList.get(position);
        myHolder.title.setText(chaoWen.getTitle());
        myHolder.seriesName.setText(chaoWen.getSeries_name());
        // A new PhotoAdapter is built on every bind, so a recycled row never keeps the photo strip
        // of the article it showed before.
        PhotoAdapter adapter = new PhotoAdapter(context, new OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object object) {
                // append the item position so the listener knows which article the photo belongs to
                clickListener.onItemClick(v, object + "|" + position);
            }
        }, 1, 3, 0);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        myHolder.photos.setLayoutManager(mLinearLayoutManager);
        myHolder.photos.setAdapter(adapter);
        // The photo field holds several URLs joined by '|', so "a.jpg|b.jpg" gives a two-item
        // list; the pipe is escaped because split takes a regular expression.
        List<String> images = Arrays.asList(chaoWen.getPhoto().split("\\|"));
        adapter.setList(images);
        // The row reports the ChaoWen object itself while photo taps report a "photo|position"
        // string, so the shared listener must tell the two apart by the type of object it gets.
        ClickUtils.setOnClick(myHolder.container, clickListener, chaoWen);
    }

    @Override
    public int getDataCount() {
        if (chaoWenList != null && chaoWenList.size() > 0) {
            return chaoWenList.size();
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup) {
        return new ChaoWenHolder(inflater.inflate(R.layout.item_chaowen, viewGroup, false));
    }

    /**
     * isMore is not read; the head, foot and divider values go only to the base class.
     */
    public void setList(List<ChaoWen> list, boolean isMore, boolean isShowHead, boolean isShowFoot, int dividerHeight) {
        super.setData(list, isShowHead, isShowFoot, dividerHeight);
        this.chaoWenList = list;
        notifyDataSetChanged();
    }

    protected static class ChaoWenHolder extends RecyclerView.ViewHolder {
        TextView title, seriesName;
        RecyclerView photos;
        RelativeLayout container;

        public ChaoWenHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rl);
            photos = itemView.findViewById(R.id.photo_rv);
            title = itemView.findViewById(R.id.title_tv);
            seriesName = itemView.findViewById(R.id.name_tv);
        }
    }
}
