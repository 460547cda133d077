/*
 * Lists people tied to a lottery, each with an avatar, a nickname and a time, inside a
 * header/footer-aware RecyclerView. The type passed at construction fixes one status line for
 * every row: 0 for joined, 1 for viewed, and any other value for shared. Only the shared case
 * shows the share-count view. setList hands the list to the base class and keeps it locally for
 * counting and binding.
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
import com.gallebex.xz.bean.LotteryPeople;
import com.gallebex.xz.listener.OnItemClickListener;
import com.gallebex.xz.util.ImageLoader;
import com.gallebex.xz.ui.widget.HeaderFooterAdapter;

import java.util.List;

public class LotteryPeopleAdapter2 extends HeaderFooterAdapter<LotteryPeople> {
    private final LayoutInflater inflater;
    private final Context context;
    private List<LotteryPeople> peopleList;
    private OnItemClickListener clickListener;
    /**
     * Set once in the constructor and read on each bind to pick the status text and whether the
     * share count shows.
     */
    int type = 0;

    public LotteryPeopleAdapter2(Context mContext, OnItemClickListener listener, int type) {
        super(mContext);
        this.context = mContext;
        this.type = type;
        this.clickListener = listener;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        PeopleHolder peopleHolder = (PeopleHolder) holder;
        LotteryPeople people = peopleList.get(position);
        // The avatar falls back to the headimg placeholder image.
        ImageLoader.getInstance().loadAvatar(peopleHolder.headIv, people.getHead_img(), R.mipmap.headimg);
        peopleHolder.nameTv.setText(people.getNickname());
        peopleHolder.timeTv.setText(people.getCreate_time());
        if (type == 0) {
            // Every branch sets the share view's visibility explicitly, so no row depends on the
            // state a recycled holder was left in.
            peopleHolder.shareNumTv.setVisibility(View.GONE);
            peopleHolder.statusTv.setText("参加了该抽奖");
        } else if(type == 1){
            peopleHolder.shareNumTv.setVisibility(View.GONE);
            peopleHolder.statusTv.setText("浏览了该抽奖");
        } else {
            peopleHolder.shareNumTv.setVisibility(View.VISIBLE);
            peopleHolder.statusTv.setText("转发了该抽奖");
        }
    }

    @Override
    public int getDataCount() {
        // A null list and an empty list both give zero items.
        if (peopleList != null && peopleList.size() > 0) {
            return peopleList.size();
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup) {
        return new PeopleHolder(inflater.inflate(R.layout.item_join_people, viewGroup, false));
    }

    /**
     * isMore is not read; the head, foot and divider values go only to the base class.
     */
    public void setList(List<LotteryPeople> list, boolean isMore, boolean isShowHead, boolean isShowFoot, int dividerHeight) {
        super.setData(list, isShowHead, isShowFoot, dividerHeight);
        peopleList = list;
        notifyDataSetChanged();
    }

    /**
     * Row views from item_join_people, looked up once when the holder is created.
     */
    protected static class PeopleHolder extends RecyclerView.ViewHolder {
        TextView nameTv, statusTv, timeTv, shareNumTv;
        ImageView headIv;

        public PeopleHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.name_tv);
            statusTv = itemView.findViewById(R.id.status_tv);
            timeTv = itemView.findViewById(R.id.time_tv);
            shareNumTv = itemView.findViewById(R.id.share_num_tv);
            headIv = itemView.findViewById(R.id.head_iv);
        }
    }
}
