package com.gallebex.xz.adapter;

import android.content.Context;

import com.gallebex.xz.bean.ShopGoods;
import com.gallebex.xz.listener.OnItemClickListener;

import java.util.List;

/**
 * The goods grid of a class or series: ShopGoodsAdapter2's cards (home_rl -> ShopGoods), which its
 * waterfall mode sizes for two columns.
 */
public class GoodsAdapter extends ShopGoodsAdapter2 {

    public GoodsAdapter(Context context, OnItemClickListener listener, boolean mine) {
        super(context, listener, mine);
    }

    public void setData(List<ShopGoods> list, boolean isPubu) {
        setGoodsList(list, isPubu);
    }
}
