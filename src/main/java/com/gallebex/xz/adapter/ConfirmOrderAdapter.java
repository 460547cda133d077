/*
 * Lists the goods of an order being confirmed, one row per item with image, title, count, deposit,
 * rent, freight and an editable note. Only the last row shows its container, where the total count
 * and the summed deposit of all items are drawn as one styled text; earlier rows hide it. setList
 * supplies the PayBean list and refreshes the rows. Typing in a row's note field writes the
 * trimmed text straight back into that PayBean, so the caller reads notes from the same list
 * objects it passed in.
 */
package com.gallebex.xz.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallebex.xz.R;
import com.gallebex.xz.bean.PayBean;
import com.gallebex.xz.listener.OnItemClickListener;
import com.gallebex.xz.util.ActivityUtils;
import com.gallebex.xz.util.ClipboardUtil;
import com.gallebex.xz.util.ImageLoader;
import com.gallebex.xz.util.ShapeUtils;

import java.math.BigDecimal;
import java.util.List;

public class ConfirmOrderAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    private OnItemClickListener listener;
    private List<PayBean> items;

    /**
     * Set once in the constructor; on every row it shows or hides the total text and its divider.
     */
    boolean showTotal = false;

    private final Context context;

    public ConfirmOrderAdapter(Context mContext, OnItemClickListener listener, boolean isShowTotal) {
        this.context = mContext;
        this.listener = listener;
        this.showTotal = isShowTotal;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return (items != null && !items.isEmpty()) ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof GoodsViewHolder) {
            GoodsViewHolder viewHolder = (GoodsViewHolder) holder;
            final PayBean item = items.get(position);
            ShapeUtils.setCornerBackground(viewHolder.container, 0, 0, 0, 0, 10, 10, R.color.color_ffffff);
            if (showTotal) {
                viewHolder.totalView.setVisibility(View.VISIBLE);
                viewHolder.divider.setVisibility(View.VISIBLE);
            } else {
                viewHolder.totalView.setVisibility(View.GONE);
                viewHolder.divider.setVisibility(View.GONE);
            }
            // Every row but the last hides its container: with 3 items, rows 0 and 1 hide it and
            // row 2 shows the total.
            if (position < (items.size() - 1)) {
                viewHolder.container.setVisibility(View.GONE);

            } else {
                BigDecimal total = BigDecimal.ZERO;
                int num = 0;
                viewHolder.container.setVisibility(View.VISIBLE);
                // Sums every item, not just this row, in decimal so no float rounding shows. Each
                // amount must parse as a decimal and each number as an int; null or non-numeric
                // text throws and aborts the bind.
                for (int i = 0; i < items.size(); i++) {
                    total = total.add(new BigDecimal(items.get(i).getAmount().trim()));
                    num += Integer.parseInt(items.get(i).getNumber());
                }
                String money = ClipboardUtil.formatPrice(total.toPlainString());
                String hintStr = "共" + num + "道具  小计:¥" + money + "押金";
                // Length of the total as formatPrice prints it. For example, a total of 12.50
                // prints as "12.5" (length 4), so the text reads "共2道具  小计:¥12.5押金".
                int moneyLength = money.length();
                Spannable totalSpan = new SpannableString(hintStr);
                // Spans count back from the end of the text. With "共2道具  小计:¥12.5押金" (length 16),
                // the last two characters (14–16) get 10sp, the amount (10–14) gets 18sp, the ¥
                // (9–10) gets 10sp, and 9–16 takes the color_f91535 colour.
                totalSpan.setSpan(new AbsoluteSizeSpan(10, true), hintStr.length() - 2, hintStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 字符串字体处理
                totalSpan.setSpan(new AbsoluteSizeSpan(18, true), hintStr.length() - 2 - moneyLength, hintStr.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                totalSpan.setSpan(new AbsoluteSizeSpan(10, true), hintStr.length() - 3 - moneyLength, hintStr.length() - 2 - moneyLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 字符串颜色处理
                totalSpan.setSpan(new ForegroundColorSpan(ActivityUtils.getColor(R.color
                                .color_f91535)),
                        hintStr.length() - 3 - moneyLength, hintStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


                viewHolder.totalView.setText(totalSpan);
            }
            // A null or empty freight shows the free-shipping label instead of a price.
            if (TextUtils.isEmpty(item.getFreight())) {
                viewHolder.freight.setText("快递 包邮");
            } else {
                viewHolder.freight.setText("快递 ¥" + item.getFreight());
            }
            ImageLoader.getInstance().load(viewHolder.goodImage, item.getThumb(), R.mipmap.headimg);
            viewHolder.goodName.setText(item.getTitle());
            // The count is prefixed with a heavy multiplication sign, so a number of 2 shows as
            // ✖2.
            viewHolder.number.setText("\u2716" + item.getNumber());
            viewHolder.note.setText(item.getNote());
            // The deposit goes through formatPrice like the total, while the rent is shown as
            // stored.
            viewHolder.deposit.setText("¥" + ClipboardUtil.formatPrice(item.getPrice()) + "押金");
            viewHolder.brokerage.setText("¥" + item.getBrokerage() + "租金");

            // A recycled row drops the watcher of the item it showed before and shows this item's note.
            viewHolder.messageInput.removeTextChangedListener(viewHolder.watcher);
            // The old watcher is removed before setText; otherwise setText would fire it and copy
            // this item's note into the item the row showed before.
            viewHolder.messageInput.setText(item.getNote());
            viewHolder.messageInput.addTextChangedListener(viewHolder.watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Keeps the model in step with the input, trimmed, so the note survives
                    // recycling and can be read back from the list.
                    item.setNote(editable.toString().trim());
                }
            });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(inflater.inflate(R.layout.item_comfirm_order_good, parent, false));
    }

    protected static class GoodsViewHolder extends RecyclerView.ViewHolder {

        EditText messageInput;
        /**
         * The watcher attached to messageInput, held so the next bind of this row can remove it.
         */
        TextWatcher watcher;
        TextView brokerage, deposit, goodName, number, note, freight, totalView;
        ImageView goodImage;

        RelativeLayout container;
        View divider;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            messageInput = itemView.findViewById(R.id.msg_et);
            totalView = itemView.findViewById(R.id.total_tv);
            goodImage = itemView.findViewById(R.id.good_iv);
            goodName = itemView.findViewById(R.id.good_name_tv);
            number = itemView.findViewById(R.id.num_tv);
            deposit = itemView.findViewById(R.id.money_tv);
            brokerage = itemView.findViewById(R.id.yongjin_tv);
            note = itemView.findViewById(R.id.content_tv);
            freight = itemView.findViewById(R.id.wuliu_tv);


            container = itemView.findViewById(R.id.rl);
            divider = itemView.findViewById(R.id.line3);
        }
    }

    /**
     * 设置列表数据
     *
     * @param list 列表数据
     */

    public void setList(List<PayBean> list) {
        // Keeps the caller's list itself, so note edits land in the caller's objects; a null list
        // shows no rows.
        this.items = list;
        this.notifyDataSetChanged();
    }

}
