package com.gallebex.xz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The details of one goods item. It is passed as a Serializable extra under "good", and unknown
 * keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GoodsDetail implements Serializable{

    private String id;
    private String goods_name;
    private String cover_img;
    /**
     * Photo URLs joined by '|'.
     */
    private String photo;

    public String getCover_img() {
        return cover_img;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getId() {
        return id;
    }

    public String getPhoto() {
        return photo;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
