package com.gallebex.xz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One goods label (top-level category) from getLabelList. Unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Goods implements Serializable{

    /**
     * The accessor is camelCase because the screens call it so, and the annotation keeps the JSON
     * key as "goods_id". Without it Jackson would read and write "goodsId".
     */
    @JsonProperty("goods_id")
    private String goodsId;
    /**
     * The accessor is camelCase because the screens call it so, and the annotation keeps the JSON
     * key as "goods_name". Without it Jackson would read and write "goodsName".
     */
    @JsonProperty("goods_name")
    private String goodsName;
    private String service_id;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getService_id() {
        return service_id;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }
}
