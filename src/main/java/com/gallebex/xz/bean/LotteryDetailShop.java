/*
 * Holds one lottery as a flat record that Jackson maps from JSON, with the prize fields at top
 * level and the winners as a list of the nested WinningUserBean. Getters and setters store and
 * return values with no checks, so absent keys leave nulls for strings and zeros for ints.
 */
package com.gallebex.xz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * Extra JSON keys are skipped rather than rejected. This class implements Serializable without a
 * declared serialVersionUID, so changing its fields changes the derived one.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LotteryDetailShop implements Serializable {

    private String id;
    private String release_user_id;
    /**
     * prize_type is an int here, while Lottery and PrizeContentBean hold it as a String. A JSON
     * string that is not a number cannot bind to this field.
     */
    private int prize_type;
    private String prize_name;
    private String prize_number;
    /**
     * prize_no is a separate key from prize_number; both are kept as strings and neither is parsed
     * here.
     */
    private String prize_no;
    private String prize_remark;
    private int type;
    private String prize_time;
    private String back_img;
    private String goods_photo;
    private String goods_introduction;
    private String goods_remark;
    /**
     * full_count is a String as in PrizeContentBean, so any numeric use needs parsing and must
     * allow for null when the key is absent.
     */
    private String full_count;
    /**
     * is_show is an int, so an absent key and an explicit 0 look the same.
     */
    private int is_show;
    private String prize_luser_id;

    private String create_time;
    private String cancel_time;
    /**
     * Null when the key is absent and empty for an empty array. Each element binds to the
     * WinningUserBean nested in this class, not to LotteryDetail.WinningUserBean, because the
     * field type names the nested class declared here.
     */
    private List<WinningUserBean> winning_user;

    public String getBack_img() {
        return back_img;
    }

    public String getCancel_time() {
        return cancel_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getFull_count() {
        return full_count;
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

    public int getIs_show() {
        return is_show;
    }

    public String getPrize_luser_id() {
        return prize_luser_id;
    }

    public String getPrize_name() {
        return prize_name;
    }

    public String getPrize_no() {
        return prize_no;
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

    public int getPrize_type() {
        return prize_type;
    }

    public String getRelease_user_id() {
        return release_user_id;
    }

    public int getType() {
        return type;
    }

    public List<WinningUserBean> getWinning_user() {
        return winning_user;
    }

    public void setBack_img(String back_img) {
        this.back_img = back_img;
    }

    public void setCancel_time(String cancel_time) {
        this.cancel_time = cancel_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setFull_count(String full_count) {
        this.full_count = full_count;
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

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public void setPrize_luser_id(String prize_luser_id) {
        this.prize_luser_id = prize_luser_id;
    }

    public void setPrize_name(String prize_name) {
        this.prize_name = prize_name;
    }

    public void setPrize_no(String prize_no) {
        this.prize_no = prize_no;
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

    public void setPrize_type(int prize_type) {
        this.prize_type = prize_type;
    }

    public void setRelease_user_id(String release_user_id) {
        this.release_user_id = release_user_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWinning_user(List<WinningUserBean> winning_user) {
        this.winning_user = winning_user;
    }

    /**
     * Unlike the winner bean in LotteryDetail, this one keeps id instead of nickname, so a
     * nickname key in an element is dropped by ignoreUnknown.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class WinningUserBean {
        private String id;
        private String head_img;

        public String getHead_img() {
            return head_img;
        }

        public String getId() {
            return id;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
