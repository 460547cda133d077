package com.gallebex.xz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The start-up configuration from getSystemConfig: guide and splash images plus switches. Unknown
 * keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IndexImg implements Serializable{

    /**
     * The accessor is camelCase because the screens call it so, and the annotation keeps the JSON
     * key as "index_imgs". Without it Jackson would read and write "indexImgs". Guide image URLs as
     * one string; empty means no guide.
     */
    @JsonProperty("index_imgs")
    private String indexImgs;
    /**
     * The accessor is camelCase because the screens call it so, and the annotation keeps the JSON
     * key as "splash_img". Without it Jackson would read and write "splashImg".
     */
    @JsonProperty("splash_img")
    private String splashImg;
    /**
     * The switches are kept as text and stored in SharedPreferences as given.
     */
    private String open_video;
    private String open_rent;
    private String is_open_wx_pay;
    private String wx;
    private String service_online_time;

    public String getIndexImgs() {
        return indexImgs;
    }

    public String getIs_open_wx_pay() {
        return is_open_wx_pay;
    }

    public String getOpen_rent() {
        return open_rent;
    }

    public String getOpen_video() {
        return open_video;
    }

    public String getService_online_time() {
        return service_online_time;
    }

    public String getSplashImg() {
        return splashImg;
    }

    public String getWx() {
        return wx;
    }

    public void setIndexImgs(String indexImgs) {
        this.indexImgs = indexImgs;
    }

    public void setIs_open_wx_pay(String is_open_wx_pay) {
        this.is_open_wx_pay = is_open_wx_pay;
    }

    public void setOpen_rent(String open_rent) {
        this.open_rent = open_rent;
    }

    public void setOpen_video(String open_video) {
        this.open_video = open_video;
    }

    public void setService_online_time(String service_online_time) {
        this.service_online_time = service_online_time;
    }

    public void setSplashImg(String splashImg) {
        this.splashImg = splashImg;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }
}
