/*
 * Shows goods from a ChaoWen detail either as grid cards or as list rows, chosen by one
 * adapter-wide viewType that setViewType sets and getItemViewType returns for every position. A
 * viewType of 0 means grid and any other value means list. The grid can also run as a waterfall,
 * where each cover's height follows the image's aspect ratio, or as fixed squares. setGoodsList
 * replaces the list and the waterfall flag together and redraws, and each card or row reports its
 * GoodsBean to the click listener.
 */
package com.gallebex.xz.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallebex.xz.R;
import com.gallebex.xz.bean.ChaoWenDetail;
import com.gallebex.xz.listener.OnItemClickListener;
import com.gallebex.xz.util.ActivityUtils;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.ClipboardUtil;
import com.gallebex.xz.util.DensityUtils;
import com.gallebex.xz.util.ImageLoader;
import com.gallebex.xz.util.ShapeUtils;
import com.gallebex.xz.ui.widget.MyImageView;

import java.util.List;

public class GoodsAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    private final Context context;
    private List<ChaoWenDetail.GoodsBean> goodsList;
    private OnItemClickListener clickListener;
    /**
     * Adapter-wide layout choice, 0 for grid cards and anything else for list rows; set it before
     * the list is shown, since holders are both created and bound from its current value.
     */
    private int viewType;
    /**
     * Waterfall column width: the screen width less three 10dp gaps, halved. If 10dp is 30 px on a
     * 1080 px screen, that is (1080 - 90) / 2 = 495 px.
     */
    private int imageWidth;
    /**
     * Square cover size for the plain grid and for the waterfall fallback: the screen width less
     * two 5dp margins and one 10dp gap, halved. With 5dp as 15 px and 10dp as 30 px on a 1080 px
     * screen, that is (1080 - 30 - 30) / 2 = 510 px.
     */
    private int itemWidth = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(5) * 2 - DensityUtils.dp2px(10)) / 2;
    //是否采用瀑布流
    boolean isWaterfall = false;
    boolean mine;

    public GoodsAdapter2(Context mContext, OnItemClickListener listener, boolean mine) {
        this.context = mContext;
        this.clickListener = listener;
        this.mine = mine;
        this.inflater = LayoutInflater.from(mContext);
        imageWidth = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(10) * 3) / 2;
    }


    /**
     * isPubu turns waterfall mode on or off for every grid card; list rows ignore it.
     */
    public void setGoodsList(List<ChaoWenDetail.GoodsBean> list, boolean isPubu) {
        this.goodsList = list;
        this.isWaterfall = isPubu;
        notifyDataSetChanged();
    }


    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero items.
        if (goodsList != null && goodsList.size() > 0) {
            return goodsList.size();
        } else {
            return 0;
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Holders are kept apart by layout, so a switch of viewType never rebinds the other kind.
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (viewType != 0) {
            // A list row: the name, the commission, the deposit and the image; the row is the
            // click target.
            GoodsListHolder listHolder = (GoodsListHolder) holder;
            ChaoWenDetail.GoodsBean goods = goodsList.get(position);
            listHolder.nameTv.setText(goods.getGoods_name());
            // The brokerage text comes from a formatted string resource, while the list price is
            // built by hand from the value ClipboardUtil formats.
            listHolder.brokerageTv.setText(ActivityUtils.getString(R.string.yongjin_money, goods.getBrokerage()));
            listHolder.priceTv.setText("¥" + ClipboardUtil.formatPrice(goods.getPrice()) + "押金");
            ImageLoader.getInstance().loadRoundImage(listHolder.cover, goods.getCover_img(), R.mipmap.no_good, 4);
            ClickUtils.setOnClick(listHolder.row, clickListener, goods);
            return;
        }
        GoodsGridHolder gridHolder = (GoodsGridHolder) holder;
        ChaoWenDetail.GoodsBean goods = goodsList.get(position);
        // The first character is drawn at 10sp and the last two at 11sp (true makes the size
        // dip-based); the characters between keep the TextView's own size.
        SpannableString money = new SpannableString(ActivityUtils.getString(R.string.yongjin_money, goods.getBrokerage()));
        int len = money.length();
        money.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        money.setSpan(new AbsoluteSizeSpan(11, true), len - 2, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        gridHolder.brokerageTv.setText(money);
        gridHolder.nameTv.setText(goods.getGoods_name());
        // The price gets the same first-character and last-two-character sizing as the brokerage
        // above.
        SpannableString price = new SpannableString(ActivityUtils.getString(R.string.dingjin_money, ClipboardUtil.formatPrice(goods.getPrice())));
        len = price.length();
        price.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        price.setSpan(new AbsoluteSizeSpan(11, true), len - 2, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        gridHolder.priceTv.setText(price);
        // The price colour is set on every bind rather than left to the layout.
        gridHolder.priceTv.setTextColor(context.getResources().getColor(R.color.color_ff9a29));
        if (isWaterfall) {
            ShapeUtils.setShapeBackground(gridHolder.card, 10, R.color.color_f91535, 4, R.color.color_ffffff);
            // scale the image height to the fixed column width, keeping the aspect ratio
            int height = (int) (goods.getImg_height() * (imageWidth * 1.0 / goods.getImg_width()));
            ViewGroup.LayoutParams params = gridHolder.cover.getLayoutParams();
            params.width = imageWidth;
            // Example: a 600x900 image at width 495 gets 900 * 495 / 600 = 742 px. A zero
            // img_height or img_width falls back to a square of itemWidth.
            if (height <= 0 || goods.getImg_width() <= 0) {
                params.height = itemWidth;
            } else {
                params.height = height;
            }
            gridHolder.cover.setLayoutParams(params);
            ShapeUtils.setCornerShapeBackground(gridHolder.card, 1, R.color.color_eeeeee, 4, 4, 4, 4, R.color.color_ffffff);
            ImageLoader.getInstance().loadWaterfallImage(gridHolder.cover, goods.getCover_img(), R.mipmap.no_good, 4);
        } else {
            ViewGroup.LayoutParams layoutParams = gridHolder.cover.getLayoutParams();
            // Forcing both sides to itemWidth also resets any height a recycled holder kept from
            // waterfall mode.
            layoutParams.width = layoutParams.height = itemWidth;
            gridHolder.cover.setLayoutParams(layoutParams);
            ImageLoader.getInstance().loadRoundImage(gridHolder.cover, goods.getCover_img(), R.mipmap.no_good, 4);
        }
        // The whole card is the click target and hands the GoodsBean to the listener.
        ClickUtils.setOnClick(gridHolder.card, clickListener, goods);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reads the field rather than the viewType argument; the two match because getItemViewType
        // returns the field.
        if (this.viewType == 0) {
            return new GoodsGridHolder(inflater.inflate(R.layout.item_good_shop, parent, false));
        } else {
            return new GoodsListHolder(inflater.inflate(R.layout.item_shop_list, parent, false));
        }

    }

    /**
     * Grid card views from item_good_shop; card is the click target and, in waterfall mode, gets
     * the shaped background.
     */
    protected static class GoodsGridHolder extends RecyclerView.ViewHolder {
        MyImageView cover;
        TextView priceTv, nameTv, brokerageTv;
        RelativeLayout card;

        public GoodsGridHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.shop_iv);
            priceTv = itemView.findViewById(R.id.num_tv);
            nameTv = itemView.findViewById(R.id.name_tv);
            brokerageTv = itemView.findViewById(R.id.money_tv);
            card = itemView.findViewById(R.id.good_rl);
        }
    }

    /**
     * List row views from item_shop_list; row is the click target.
     */
    protected static class GoodsListHolder extends RecyclerView.ViewHolder {
        MyImageView cover;
        TextView numTv, nameTv, brokerageTv, priceTv, storeNameTv;
        RelativeLayout row;

        public GoodsListHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.shop_iv);
            numTv = itemView.findViewById(R.id.num_tv);
            nameTv = itemView.findViewById(R.id.name_tv);
            brokerageTv = itemView.findViewById(R.id.money_tv);
            priceTv = itemView.findViewById(R.id.price_tv);
            storeNameTv = itemView.findViewById(R.id.store_name);
            row = itemView.findViewById(R.id.rl);
        }
    }
}
