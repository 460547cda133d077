/*
 * Holds one lottery entry that Jackson maps from JSON whose keys match the snake_case property
 * names taken from its getters and setters. Each field is reached only through a plain getter and
 * setter pair, with no checks or derived values. An absent key therefore leaves a string null and
 * an int 0.
 */
package com.gallebex.xz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * JSON keys that match no property here are skipped rather than failing deserialization, so the
 * source can add keys without breaking this mapping. The class implements Serializable with no
 * explicit serialVersionUID, so the JVM derives one from the class shape. Adding, removing or
 * retyping a field therefore makes earlier serialized instances fail to deserialize.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Lottery implements Serializable{

    private String id;
    private String release_user_id;
    private String prize_type;
    private String prize_name;
    /**
     * prize_number is kept as a String here, while PrizeContentBean in LotteryDetail holds the
     * same key as an int. Any arithmetic on it needs parsing first, and null must be handled.
     */
    private String prize_number;
    private String prize_remark;
    /**
     * Because status is a primitive int, Jackson's default turns a missing or null value into 0,
     * so callers cannot tell an absent status from a status of 0; type, is_winning and the counts
     * behave the same way.
     */
    private int status;
    private int type;
    private String prize_time;
    private String back_img;
    private String goods_photo;
    private String goods_introduction;
    private String goods_remark;
    /**
     * join_count is an int here but a String in LotteryDetail. Jackson's default scalar coercion
     * lets either a JSON number or a numeric string fill both, but a non-numeric string cannot
     * bind to this int.
     */
    private int join_count;
    private int is_winning;
    private String prize_luser_id;

    private int browse_count;
    private String create_time;
    private String cancel_time;
    private String type_status;


    public String getBack_img() {
        return back_img;
    }

    public int getBrowse_count() {
        return browse_count;
    }

    public String getCancel_time() {
        return cancel_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getGoods_introduction() {
        return goods_introduction;
    }

    public String getGoods_photo() {
        return goods_photo;
    }

    public String getGoods_remark() {
        return goods_remark;
    }

    public String getId() {
        return id;
    }

    public int getIs_winning() {
        return is_winning;
    }

    public int getJoin_count() {
        return join_count;
    }

    public String getPrize_luser_id() {
        return prize_luser_id;
    }

    public String getPrize_name() {
        return prize_name;
    }

    public String getPrize_number() {
        return prize_number;
    }

    public String getPrize_remark() {
        return prize_remark;
    }

    public String getPrize_time() {
        return prize_time;
    }

    public String getPrize_type() {
        return prize_type;
    }

    public String getRelease_user_id() {
        return release_user_id;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getType_status() {
        return type_status;
    }

    public void setBack_img(String back_img) {
        this.back_img = back_img;
    }

    public void setBrowse_count(int browse_count) {
        this.browse_count = browse_count;
    }

    public void setCancel_time(String cancel_time) {
        this.cancel_time = cancel_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setGoods_introduction(String goods_introduction) {
        this.goods_introduction = goods_introduction;
    }

    public void setGoods_photo(String goods_photo) {
        this.goods_photo = goods_photo;
    }

    public void setGoods_remark(String goods_remark) {
        this.goods_remark = goods_remark;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_winning(int is_winning) {
        this.is_winning = is_winning;
    }

    public void setJoin_count(int join_count) {
        this.join_count = join_count;
    }

    public void setPrize_luser_id(String prize_luser_id) {
        this.prize_luser_id = prize_luser_id;
    }

    public void setPrize_name(String prize_name) {
        this.prize_name = prize_name;
    }

    public void setPrize_number(String prize_number) {
        this.prize_number = prize_number;
    }

    public void setPrize_remark(String prize_remark) {
        this.prize_remark = prize_remark;
    }

    public void setPrize_time(String prize_time) {
        this.prize_time = prize_time;
    }

    public void setPrize_type(String prize_type) {
        this.prize_type = prize_type;
    }

    public void setRelease_user_id(String release_user_id) {
        this.release_user_id = release_user_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setType_status(String type_status) {
        this.type_status = type_status;
    }
}
