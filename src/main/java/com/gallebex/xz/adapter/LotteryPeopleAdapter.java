/*
 * Lists lottery prize recipients as swipeable rows with a check mark, a round head image, name,
 * phone and address. setList supplies the LotteryPeople list and refreshes the rows. Each bind
 * reopens swiping on the recycled row. Delete, edit and row clicks all go to the one listener with
 * the LotteryPeople object, and the listener decides by the clicked view what to do.
 */
package com.gallebex.xz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallebex.xz.R;
import com.gallebex.xz.bean.LotteryPeople;
import com.gallebex.xz.listener.OnItemClickListener;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.ImageLoader;
import com.gallebex.xz.ui.widget.SwipeMenuLayout;

import java.util.List;

public class LotteryPeopleAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    private OnItemClickListener listener;
    private List<LotteryPeople> people;

    private final Context context;

    public LotteryPeopleAdapter(Context mContext, OnItemClickListener listener) {
        context = mContext;
        this.listener = listener;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both report 0 rows.
        return (people != null && !people.isEmpty()) ? people.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof LotteryPeopleViewHolder) {
            LotteryPeopleViewHolder viewHolder = (LotteryPeopleViewHolder) holder;
            // The row root must be a SwipeMenuLayout. The next line casts it, unlocks it and
            // enables swiping on every bind, so recycled rows start unlocked.
            LotteryPeople item = people.get(position);
            ((SwipeMenuLayout) viewHolder.itemView).setLocked(false).setSwipeEnable(true);
            // isCheck picks between the chosen and not-chosen icons.
            if (item.isCheck()) {
                viewHolder.check.setImageResource(R.mipmap.lottery_people_choose);
            } else {
                viewHolder.check.setImageResource(R.mipmap.lottery_people_nochoose);
            }
            ImageLoader.getInstance().loadRound(viewHolder.image,
                    item.getHead_img(), 0, 4);
            viewHolder.name.setText(item.getReceive_name());
            viewHolder.phone.setText(item.getPhone());
            viewHolder.address.setText(item.getAddress());

            // All three targets pass the same item, so the listener tells delete, edit and row
            // taps apart by the clicked view.
            ClickUtils.bindClick(viewHolder.deleteButton, listener, item);
            ClickUtils.bindClick(viewHolder.container, listener, item);
            ClickUtils.bindClick(viewHolder.editButton, listener, item);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LotteryPeopleViewHolder(inflater.inflate(R.layout.item_lottery_people, parent, false));
    }

    protected static class LotteryPeopleViewHolder extends RecyclerView.ViewHolder {
        TextView editButton;
        TextView deleteButton;
        RelativeLayout container;
        TextView name, address, phone;
        ImageView check, image;

        public LotteryPeopleViewHolder(View itemView) {
            super(itemView);
            editButton = itemView.findViewById(R.id.tv_edit);
            deleteButton = itemView.findViewById(R.id.tv_delete);
            container = itemView.findViewById(R.id.rl);
            name = itemView.findViewById(R.id.lottery_name);
            phone = itemView.findViewById(R.id.lottery_phone);
            address = itemView.findViewById(R.id.lottery_address);
            check = itemView.findViewById(R.id.lottery_check);
            image = itemView.findViewById(R.id.lottery_iv);
        }
    }

    /**
     * 设置列表数据
     *
     * @param list 列表数据
     */

    public void setList(List<LotteryPeople> list) {
        // Keeps the caller's list and redraws every row; a null list shows none.
        this.people = list;
        this.notifyDataSetChanged();
    }

}
