package com.gallebex.xz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One carousel image on the home page. Unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BannerBean implements Serializable{

    private String img_url;
    /**
     * "1" means the banner opens the goods in goods_id. Compare it with equals.
     */
    private String type;
    private String goods_id;

    public String getGoods_id() {
        return goods_id;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getType() {
        return type;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setType(String type) {
        this.type = type;
    }
}
