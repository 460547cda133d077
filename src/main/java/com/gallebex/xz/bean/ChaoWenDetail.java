package com.gallebex.xz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * One article (超文) with its related goods and related articles. Unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChaoWenDetail implements Serializable{

    private String id;
    private String title;
    private String series_name;
    /**
     * The article body as HTML.
     */
    private String content;
    /**
     * Photo URLs joined by '|'. The first one is the share image.
     */
    private String photo;
    /**
     * An empty value hides the related posts section.
     */
    private String goods_series_id;
    /**
     * This is null when the key is absent, not an empty list.
     */
    private List<GoodsBean> goods;
    /**
     * This is null when the key is absent, not an empty list.
     */
    private List<ChaosBean> chaos;

    public List<ChaosBean> getChaos() {
        return chaos;
    }

    public String getContent() {
        return content;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public String getGoods_series_id() {
        return goods_series_id;
    }

    public String getId() {
        return id;
    }

    public String getPhoto() {
        return photo;
    }

    public String getSeries_name() {
        return series_name;
    }

    public String getTitle() {
        return title;
    }

    public void setChaos(List<ChaosBean> chaos) {
        this.chaos = chaos;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public void setGoods_series_id(String goods_series_id) {
        this.goods_series_id = goods_series_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * One related goods item, with the same keys that ShopGoods uses for its grid cell.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class GoodsBean implements Serializable{

        private String id;
        private String goods_name;
        /**
         * The deposit, kept as text and passed to ClipboardUtil.formatPrice.
         */
        private String price;
        private String brokerage;
        private String cover_img;
        private int img_width;
        private int img_height;

        public String getBrokerage() {
            return brokerage;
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

        public String getPrice() {
            return price;
        }

        public void setBrokerage(String brokerage) {
            this.brokerage = brokerage;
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

        public void setPrice(String price) {
            this.price = price;
        }
    }

    /**
     * One related article. Its id opens another article screen.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ChaosBean implements Serializable{

        private String id;
        private String title;
        private String photo;

        public String getId() {
            return id;
        }

        public String getPhoto() {
            return photo;
        }

        public String getTitle() {
            return title;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
