/*
 * Shows ShopGoods as grid cards when viewType is 0 or as list rows for any other value, with one
 * mode for the whole list. Grid cards can run as a waterfall, where the cover height follows each
 * image's aspect ratio at a fixed column width, or as fixed squares. List rows add a store line
 * whose last two characters are tinted. setGoodsList replaces the data and the waterfall flag
 * together and redraws, and each card or row hands its ShopGoods to the click listener.
 */
package com.gallebex.xz.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallebex.xz.R;
import com.gallebex.xz.bean.ShopGoods;
import com.gallebex.xz.listener.OnItemClickListener;
import com.gallebex.xz.util.ActivityUtils;
import com.gallebex.xz.util.ClickUtils;
import com.gallebex.xz.util.ClipboardUtil;
import com.gallebex.xz.util.DensityUtils;
import com.gallebex.xz.util.ImageLoader;
import com.gallebex.xz.util.ShapeUtils;
import com.gallebex.xz.ui.widget.MyImageView;

import java.util.List;

public class ShopGoodsAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    private final Context context;
    private List<ShopGoods> goodsList;
    private int lastSize = 0;
    private int lastPosition = 0;
    private OnItemClickListener clickListener;
    /**
     * Adapter-wide layout choice, 0 for grid cards and anything else for list rows; it drives both
     * holder creation and binding, so set it before data is shown.
     */
    private int viewType;
    private int gridMode;
    /**
     * Waterfall column width: the screen width less three 10dp gaps, halved. If 10dp is 30 px on a
     * 1080 px screen, that is (1080 - 90) / 2 = 495 px.
     */
    private int imageWidth;
    /**
     * Cover size for the plain grid, the list rows and the waterfall fallback, here a third of the
     * usable width. With 5dp as 15 px and 10dp as 30 px on a 1080 px screen, that is (1080 - 60) /
     * 3 = 340 px, so a fallback waterfall cover comes out 495 wide by 340 tall.
     */
    private int itemWidth = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(5) * 2 - DensityUtils.dp2px(10)) / 3;
    //是否采用瀑布流
    boolean isWaterfall = false;
    boolean mine;
    private String label;

    public ShopGoodsAdapter2(Context mContext, OnItemClickListener listener, boolean mine) {
        this.context = mContext;
        this.clickListener = listener;
        this.mine = mine;
        this.inflater = LayoutInflater.from(mContext);
        imageWidth = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(10) * 3) / 2;
    }


    /**
     * isPubu turns waterfall mode on or off for grid cards; list rows always use squares.
     */
    public void setGoodsList(List<ShopGoods> list, boolean isPubu) {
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
        if (viewType == 0) {
            ShopGridHolder gridHolder = (ShopGridHolder) holder;
            ShopGoods goods = goodsList.get(position);
            // The first character is drawn at 10sp and the last two at 11sp, dip-based because of
            // the true argument; the middle keeps the TextView's own size.
            SpannableString money = new SpannableString(ActivityUtils.getString(R.string.yongjin_money, goods.getBrokerage()));
            int len = money.length();
            money.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            money.setSpan(new AbsoluteSizeSpan(11, true), len - 2, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            gridHolder.brokerageTv.setText(money);
            gridHolder.nameTv.setText(goods.getGoods_name());
            // The price is sized the same way as the brokerage: the first character and the last
            // two characters get their own sizes.
            SpannableString price = new SpannableString(ActivityUtils.getString(R.string.dingjin_money, ClipboardUtil.formatPrice(goods.getPrice())));
            len = price.length();
            price.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            price.setSpan(new AbsoluteSizeSpan(11, true), len - 2, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            gridHolder.priceTv.setText(price);
            gridHolder.priceTv.setTextColor(context.getResources().getColor(R.color.color_ff9a29));
            if (isWaterfall) {
                ShapeUtils.setShapeBackground(gridHolder.card, 10, R.color.color_f91535, 4, R.color.color_ffffff);
                // scale the image height to the fixed column width, keeping the aspect ratio
                int height = (int) (goods.getImg_height() * (imageWidth * 1.0 / goods.getImg_width()));
                ViewGroup.LayoutParams params = gridHolder.cover.getLayoutParams();
                params.width = imageWidth;
                // Example: an 800x1200 image at imageWidth 495 gets 1200 * 495 / 800 = 742 px. A
                // zero img_height gives 0 and, like a zero img_width, falls back to a square of
                // itemWidth.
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
                // Both sides are set to itemWidth, which also clears any waterfall height a
                // recycled holder kept.
                layoutParams.width = layoutParams.height = itemWidth;
                gridHolder.cover.setLayoutParams(layoutParams);
                ImageLoader.getInstance().loadRoundImage(gridHolder.cover, goods.getCover_img(), R.mipmap.no_good, 4);
            }
            ClickUtils.setOnClick(gridHolder.card, clickListener, goods);
        } else {
            ShopListHolder listHolder = (ShopListHolder) holder;
            ShopGoods goods = goodsList.get(position);
            // List rows size the brokerage text the same way as grid cards.
            SpannableString money = new SpannableString(ActivityUtils.getString(R.string.yongjin_money, goods.getBrokerage()));
            int len = money.length();
            money.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            money.setSpan(new AbsoluteSizeSpan(11, true), len - 2, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            listHolder.brokerageTv.setText(money);
            // The list price is plain text built by hand, with no spans.
            listHolder.priceTv.setText("¥" + ClipboardUtil.formatPrice(goods.getPrice()) + "押金");
            listHolder.nameTv.setText(goods.getGoods_name());

            // The company name is followed by two spaces and a two-character suffix, and the span
            // below tints only the last two characters, so the suffix must stay two characters
            // long for len - 2 to cover it.
            SpannableString storeName = new SpannableString(goods.getCompany() + "  进店");
            len = storeName.length();
            storeName.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_2d2c37)), len - 2, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            listHolder.storeNameTv.setText(storeName);
            ViewGroup.LayoutParams layoutParams = listHolder.cover.getLayoutParams();
            // List covers are squares of itemWidth, a third of the usable width.
            layoutParams.width = layoutParams.height = itemWidth;
            listHolder.cover.setLayoutParams(layoutParams);
            ImageLoader.getInstance().loadRoundImage(listHolder.cover, goods.getCover_img(), R.mipmap.no_good, 4);

            // The row background is set again on each bind before the row is wired as the click
            // target.
            ShapeUtils.setShapeBackground(listHolder.row, 0, 0, 4, R.color.color_ffffff);
            ClickUtils.setOnClick(listHolder.row, clickListener, goods);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reads the field rather than the viewType argument; the two match because getItemViewType
        // returns the field.
        if (this.viewType == 0) {
            return new ShopGridHolder(inflater.inflate(R.layout.item_shop, parent, false));
        } else {
            return new ShopListHolder(inflater.inflate(R.layout.item_shop_list, parent, false));
        }

    }


    /**
     * Grid card views from item_shop; card is the click target and, in waterfall mode, gets the
     * shaped background.
     */
    protected static class ShopGridHolder extends RecyclerView.ViewHolder {
        MyImageView cover;
        TextView priceTv, nameTv, brokerageTv;
        RelativeLayout card;

        public ShopGridHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.shop_iv);
            priceTv = itemView.findViewById(R.id.num_tv);
            nameTv = itemView.findViewById(R.id.name_tv);
            brokerageTv = itemView.findViewById(R.id.money_tv);
            card = itemView.findViewById(R.id.home_rl);
        }
    }


    /**
     * List row views from item_shop_list, the same layout GoodsAdapter2 uses for its list rows;
     * row is the click target.
     */
    protected static class ShopListHolder extends RecyclerView.ViewHolder {
        MyImageView cover;
        TextView numTv, nameTv, brokerageTv, priceTv, storeNameTv;
        RelativeLayout row;

        public ShopListHolder(View itemView) {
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
