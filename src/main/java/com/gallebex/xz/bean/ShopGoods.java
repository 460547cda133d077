package com.gallebex.xz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One goods item in the shop lists. It is passed as a Serializable extra under "shopGood", and
 * unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShopGoods implements Serializable{

    private String id;
    /**
     * The id of the store that sells the item.
     */
    private String user_id;
    /**
     * The store name. Callers append +"", so a missing name shows as "null".
     */
    private String company;
    private String goods_name;
    /**
     * The deposit, kept as text and passed to ClipboardUtil.formatPrice.
     */
    private String price;
    /**
     * The rent, kept as text and used as a format argument.
     */
    private String brokerage;
    private String cover_img;
    /**
     * Photo URLs joined by '|'.
     */
    private String photo;
    /**
     * Cover size in pixels. ShopGoodsAdapter2 divides by img_width, and a 0 height falls back to a
     * square cell.
     */
    private int img_width;
    private int img_height;
    /**
     * The brand of the item and how many series that brand has (shown on series pages).
     */
    private String brand_id;
    private String brand_name;
    private String series_num;

    public String getBrokerage() {
        return brokerage;
    }

    public String getCompany() {
        return company;
    }

    public String getCover_img() {
        return cover_img;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getId() {
        return id;
    }

    public int getImg_height() {
        return img_height;
    }

    public int getImg_width() {
        return img_width;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPrice() {
        return price;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setBrokerage(String brokerage) {
        this.brokerage = brokerage;
    }

    public void setCompany(String company) {
        this.company = company;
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

    public void setImg_height(int img_height) {
        this.img_height = img_height;
    }

    public void setImg_width(int img_width) {
        this.img_width = img_width;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getSeries_num() {
        return series_num;
    }
}
