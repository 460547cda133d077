package com.gallebex.xz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * One home-page group of goods under a class heading. Unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShopGoodsContainer implements Serializable{

    /**
     * Passed on as the "goodId" extra, which is read back with getStringExtra.
     */
    private String class_id;
    private String title;
    /**
     * This is null when the key is absent, not an empty list.
     */
    private List<ShopGoods> goods;

    public String getClass_id() {
        return class_id;
    }

    public List<ShopGoods> getGoods() {
        return goods;
    }

    public String getTitle() {
        return title;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public void setGoods(List<ShopGoods> goods) {
        this.goods = goods;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
