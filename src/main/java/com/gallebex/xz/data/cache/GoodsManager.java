package com.gallebex.xz.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.gallebex.xz.app.AMTApplication;
import com.gallebex.xz.bean.Goods;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the goods labels fetched at start-up (the tabs of the goods screens), across launches.
 */
public class GoodsManager {

    private static final GoodsManager INSTANCE = new GoodsManager();
    private static final String KEY = "goods_labels";

    private final ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static GoodsManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AMTApplication.getContext().getSharedPreferences("goods_cache", Context.MODE_PRIVATE);
    }

    public List<Goods> getGoods() {
        String json = prefs().getString(KEY, null);
        if (json != null) {
            try {
                return mapper.readValue(json, new TypeReference<List<Goods>>() {
                });
            } catch (IOException ignored) {
            }
        }
        return new ArrayList<>();
    }

    public void setGoods(List<Goods> goods) {
        try {
            prefs().edit().putString(KEY, mapper.writeValueAsString(goods)).apply();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
