package com.gallebex.xz.data.cache;

import com.fasterxml.jackson.core.type.TypeReference;
import com.gallebex.xz.bean.Goods;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the goods labels fetched at start-up (the tabs of the goods screens), across launches.
 */
public class GoodsManager {

    private static final GoodsManager INSTANCE = new GoodsManager();
    private static final String KEY = "goods_labels";

    public static GoodsManager getInstance() {
        return INSTANCE;
    }

    public List<Goods> getGoods() {
        List<Goods> goods = JsonCache.get(KEY, new TypeReference<List<Goods>>() {
        });
        return goods != null ? goods : new ArrayList<>();
    }

    public void setGoods(List<Goods> goods) {
        JsonCache.put(KEY, goods);
    }
}
