package com.gallebex.xz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One goods class in the class strip of the home page. Unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SecondGoods implements Serializable{

    private String id;
    private String class_name;
    private String img_url;

    public String getClass_name() {
        return class_name;
    }

    public String getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
