/*
 * Binds lottery cards: prize name and count, draw time and mode, join, share and view counters, a
 * background image and state badges. isShop is fixed at construction and switches between a shop
 * layout with the counter block and a participant layout with the join-status badge and hint. In
 * both layouts, type picks the result badge and the time colour. setLotteryList must run before
 * any bind, since it hands the list both to BaseRecyclerAdapter and to items. Every click target
 * reports the Lottery object itself, not the position.
 */
package com.gallebex.xz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallebex.xz.R;
import com.gallebex.xz.bean.Lottery;
import com.gallebex.xz.listener.OnItemClickListener;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.ImageLoader;
import com.gallebex.xz.util.ShapeUtils;
import com.gallebex.xz.ui.widget.BaseRecyclerAdapter;

import java.util.List;

public class LotteryAdapter extends BaseRecyclerAdapter<Lottery> {
    private final LayoutInflater inflater;
    private OnItemClickListener listener;
    private List<Lottery> items;

    /**
     * Shop mode shows numLayout and hides the join badge and the hint.
     */
    boolean isShop = false;

    private final Context context;

    public LotteryAdapter(Context mContext, OnItemClickListener listener, boolean isShop) {
        super(mContext);
        context = mContext;
        this.isShop = isShop;
        this.listener = listener;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public void onBindItemHolder(RecyclerView.ViewHolder holder, int position) {

        LotteryViewHolder viewHolder = (LotteryViewHolder) holder;
        Lottery lottery = items.get(position);

        if (isShop) {
            viewHolder.numLayout.setVisibility(View.VISIBLE);
            viewHolder.joinStatus.setVisibility(View.GONE);
            viewHolder.hint.setVisibility(View.GONE);
        } else {
            viewHolder.numLayout.setVisibility(View.GONE);
            viewHolder.joinStatus.setVisibility(View.VISIBLE);
            // Status picks the badge. Statuses 0, -1 and 1 each show joinStatus with their own
            // image and hide the hint. Status -2 shows the hint instead, or neither view when type
            // is 3.
            if (lottery.getStatus() == 0) {
                viewHolder.hint.setVisibility(View.GONE);
                viewHolder.joinStatus.setVisibility(View.VISIBLE);
                viewHolder.joinStatus.setImageResource(R.mipmap.lottery_f_no);
            } else if (lottery.getStatus() == -1) {
                viewHolder.hint.setVisibility(View.GONE);
                viewHolder.joinStatus.setVisibility(View.VISIBLE);
                viewHolder.joinStatus.setImageResource(R.mipmap.lottery_f_join);
            } else if (lottery.getStatus() == -2) {
                if (lottery.getType() != 3) {
                    viewHolder.hint.setVisibility(View.VISIBLE);
                    viewHolder.joinStatus.setVisibility(View.GONE);
                } else {
                    viewHolder.hint.setVisibility(View.GONE);
                    viewHolder.joinStatus.setVisibility(View.GONE);
                }
            } else if (lottery.getStatus() == 1) {
                viewHolder.hint.setVisibility(View.GONE);
                viewHolder.joinStatus.setVisibility(View.VISIBLE);
                viewHolder.joinStatus.setImageResource(R.mipmap.lottery_f_has);
            }


        }

        // Types 0 to 2 share the blue time text and clock icon and differ only in the result
        // badge; type 3 turns both grey and shows the end badge.
        if (lottery.getType() == 0) {
            viewHolder.result.setImageResource(R.mipmap.lottery_status_cancel);
            viewHolder.time.setTextColor(context.getResources().getColor(R.color.color_338eff));
            viewHolder.time.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.shijian, 0, 0, 0);
        } else if (lottery.getType() == 1) {
            viewHolder.result.setImageResource(R.mipmap.lottery_status_caogao);
            viewHolder.time.setTextColor(context.getResources().getColor(R.color.color_338eff));
            viewHolder.time.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.shijian, 0, 0, 0);
        } else if (lottery.getType() == 2) {
            viewHolder.result.setImageResource(R.mipmap.lottery_status_ing);
            viewHolder.time.setTextColor(context.getResources().getColor(R.color.color_338eff));
            viewHolder.time.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.shijian, 0, 0, 0);
        } else if (lottery.getType() == 3) {

            viewHolder.time.setTextColor(context.getResources().getColor(R.color.color_b9b9b9));
            viewHolder.time.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.shijian_gray, 0, 0, 0);


            viewHolder.result.setImageResource(R.mipmap.lottery_status_end);
        }
        viewHolder.name.setText(lottery.getPrize_name());
        viewHolder.number.setText("×" + lottery.getPrize_number() + "份");
        String prizeType = lottery.getPrize_type();
        // Ended lotteries (type 3) show the draw time with the drawn label. Others append the
        // mode: "1" maps to 定时开奖, "2" maps to 满人开奖, and any other value is shown as given, so "1"
        // gives "<time>  定时开奖".
        if (lottery.getType() == 3) {
            viewHolder.time.setText(lottery.getPrize_time() + "  已开奖");
        } else {
            if (TextUtils.equals("1", lottery.getPrize_type())) {
                prizeType = "定时开奖";
            } else if (TextUtils.equals("2", lottery.getPrize_type())) {
                prizeType = "满人开奖";
            } else {
                prizeType = lottery.getPrize_type();
            }
            viewHolder.time.setText(lottery.getPrize_time() + "  " + prizeType);
        }

        // Counts of 10000 or more are divided by 10000 and shown with a "w" suffix; smaller counts
        // print as they are.
        if (lottery.getJoin_count() >= 10000) {
            viewHolder.joinCount.setText(lottery.getJoin_count() / 10000 + "w");
        } else {
            viewHolder.joinCount.setText(lottery.getJoin_count() + "");
        }
        if (lottery.getBrowse_count() >= 10000) {
            viewHolder.browseCount.setText(lottery.getBrowse_count() / 10000 + "w");
        } else {
            viewHolder.browseCount.setText(lottery.getBrowse_count() + "");
        }

        // The hint's background is reapplied on every bind, whether or not the hint is visible.
        ShapeUtils.setRoundBackground(viewHolder.hint, 0, 0,
                23, R.color.color_90e8554e);

        ImageLoader.getInstance().load(viewHolder.background, lottery.getBack_img(), R.color.color_f5f5f5);

        // All seven targets pass the same Lottery, so the listener has to tell them apart by the
        // clicked view.
        ClickUtils.bindClick(viewHolder.container, listener, lottery);

        ClickUtils.bindClick(viewHolder.browseCount, listener, lottery);
        ClickUtils.bindClick(viewHolder.shareCount, listener, lottery);
        ClickUtils.bindClick(viewHolder.joinCount, listener, lottery);

        ClickUtils.bindClick(viewHolder.browseCountTitle, listener, lottery);
        ClickUtils.bindClick(viewHolder.shareCountTitle, listener, lottery);
        ClickUtils.bindClick(viewHolder.joinCountTitle, listener, lottery);

    }

    @Override
    public int getDataCount() {
        // A null list and an empty list both report 0 rows.
        return (items != null && items.size() > 0) ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup viewGroup) {
        return new LotteryViewHolder(inflater.inflate(R.layout.item_lottery, viewGroup, false));
    }

    /**
     * 设置抽奖信息
     *
     * @param list
     */
    public void setLotteryList(List<Lottery> list, boolean isShowFootHint, boolean isShowAry, boolean isShowFoot, int ary) {
        // Forwards isShowAry, isShowFoot and ary to the base adapter's setData; isShowFootHint
        // isn't forwarded.
        super.setData(list, isShowAry, isShowFoot, ary);
        // The same list is kept here for onBindItemHolder, so it matches the base adapter's data.
        items = list;

        notifyDataSetChanged();
    }

    /**
     * Holds the card views found once in item_lottery, including the three counters and their
     * title labels.
     */
    protected static class LotteryViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        TextView name, number, time, hint;
        TextView browseCount, shareCount, joinCount;
        TextView browseCountTitle, shareCountTitle, joinCountTitle;

        ImageView joinStatus, result, background;

        LinearLayout numLayout;


        public LotteryViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.lottery_rl);
            name = itemView.findViewById(R.id.lottery_name);
            number = itemView.findViewById(R.id.lottery_num);
            time = itemView.findViewById(R.id.lottery_time);
            joinStatus = itemView.findViewById(R.id.join_status);
            result = itemView.findViewById(R.id.lottery_result);
            hint = itemView.findViewById(R.id.no_join_hint);
            background = itemView.findViewById(R.id.lottery_bg);

            joinCount = itemView.findViewById(R.id.lottery_people_num);
            shareCount = itemView.findViewById(R.id.lottery_share_num);
            browseCount = itemView.findViewById(R.id.lottery_see_num);

            joinCountTitle = itemView.findViewById(R.id.lottery_people_num_title);
            shareCountTitle = itemView.findViewById(R.id.lottery_share_num_title);
            browseCountTitle = itemView.findViewById(R.id.lottery_see_num_title);

            numLayout = itemView.findViewById(R.id.num_ll);

        }
    }

}
