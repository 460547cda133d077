/*
 * Groups the data for one lottery's detail view: a join count and a join-user value kept as text,
 * the prize record in PrizeContentBean, a join record in JoinDetailsBean, and the winners as a
 * list of WinningUserBean. Jackson fills the nested beans from nested JSON objects and the winners
 * from a JSON array, picking each class from the declared field type. The nested classes are
 * static, so Jackson can build them through their implicit no-argument constructors without an
 * enclosing LotteryDetail. Every class here only stores and returns values.
 */
package com.gallebex.xz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Unknown keys are ignored at this level only; a class-level annotation does not carry over to
 * nested types, so each nested bean repeats it. Java serialization writes every object reachable
 * from a LotteryDetail, which is why PrizeContentBean, JoinDetailsBean and WinningUserBean also
 * implement Serializable. The List in winning_user is written too, so it must be a serializable
 * implementation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LotteryDetail implements Serializable{

    /**
     * join_count is a String here, unlike the int in Lottery, so any numeric use needs parsing and
     * must handle null when the key is absent.
     */
    private String join_count;
    /**
     * Held as plain text; nothing in this class parses its contents.
     */
    private String join_user_list;
    private PrizeContentBean prize_content;
    private JoinDetailsBean join_details;
    /**
     * Null when the key is absent and an empty list when the JSON array is empty, so callers need
     * to check both before reading the first winner.
     */
    private List<WinningUserBean> winning_user;

    public String getJoin_count() {
        return join_count;
    }

    public JoinDetailsBean getJoin_details() {
        return join_details;
    }

    public String getJoin_user_list() {
        return join_user_list;
    }

    public PrizeContentBean getPrize_content() {
        return prize_content;
    }

    public List<WinningUserBean> getWinning_user() {
        return winning_user;
    }

    public void setJoin_count(String join_count) {
        this.join_count = join_count;
    }

    public void setJoin_details(JoinDetailsBean join_details) {
        this.join_details = join_details;
    }

    public void setJoin_user_list(String join_user_list) {
        this.join_user_list = join_user_list;
    }

    public void setPrize_content(PrizeContentBean prize_content) {
        this.prize_content = prize_content;
    }

    public void setWinning_user(List<WinningUserBean> winning_user) {
        this.winning_user = winning_user;
    }

    /**
     * Carries only head_img, so any other key in a matching JSON object is dropped by the
     * ignoreUnknown setting.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class JoinUserListBean {

        private String head_img;

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }
    }

    /**
     * Mirrors most of Lottery's prize fields for the nested prize_content object, adding is_show
     * and full_count and leaving out join_count, browse_count, is_winning and type_status.
     * prize_number is an int here, so a JSON string that is not a number makes Jackson throw
     * instead of binding it.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PrizeContentBean implements Serializable{

        private String id;
        private String release_user_id;
        private String prize_type;
        private String prize_name;
        private int prize_number;
        private String prize_remark;
        private int status;
        private int type;
        private String prize_time;
        private String back_img;
        private String goods_photo;
        private String goods_introduction;
        private String goods_remark;
        /**
         * A missing is_show key reads as 0, the same as an explicit 0.
         */
        private int is_show;
        /**
         * full_count stays text, as in LotteryDetailShop, and needs parsing before any numeric
         * use.
         */
        private String full_count;
        private String create_time;
        private String cancel_time;
        private String prize_luser_id;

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

        public int getPrize_number() {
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

        public void setPrize_number(int prize_number) {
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
    }

    /**
     * Holds the record from the nested join_details object, including address, phone and
     * receive_name alongside the logistics fields. is_winning is a String here, while Lottery and
     * LotteryPeople hold it as an int, so it has to be compared as text.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class JoinDetailsBean implements Serializable{

        private String id;
        private String lid;
        private String user_id;
        /**
         * areaid is an int here but a String in LotteryPeople; a missing key reads as 0.
         */
        private int areaid;
        private String address;
        private String phone;
        private String create_time;
        /**
         * "default" is a Java keyword and cannot name a field, so the field is called defaultX and
         * this annotation binds it to the JSON key "default". Without the annotation, Jackson
         * would use the name defaultX taken from getDefaultX and setDefaultX, both when reading
         * and when writing.
         */
        @JsonProperty("default")
        private String defaultX;
        private String receive_name;
        private String logistics_time;
        private String delivery_type;
        private String send_no;
        private String logistics_details;
        private String is_winning;
        private String goods_remark;

        public String getAddress() {
            return address;
        }

        public int getAreaid() {
            return areaid;
        }

        public String getCreate_time() {
            return create_time;
        }

        /**
         * Java code still uses the defaultX name; only the JSON key differs, because Jackson
         * merges this getter and the matching setter with the annotated field into one property.
         */
        public String getDefaultX() {
            return defaultX;
        }

        public String getDelivery_type() {
            return delivery_type;
        }

        public String getGoods_remark() {
            return goods_remark;
        }

        public String getId() {
            return id;
        }

        public String getIs_winning() {
            return is_winning;
        }

        public String getLid() {
            return lid;
        }

        public String getLogistics_details() {
            return logistics_details;
        }

        public String getLogistics_time() {
            return logistics_time;
        }

        public String getPhone() {
            return phone;
        }

        public String getReceive_name() {
            return receive_name;
        }

        public String getSend_no() {
            return send_no;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAreaid(int areaid) {
            this.areaid = areaid;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setDefaultX(String defaultX) {
            this.defaultX = defaultX;
        }

        public void setDelivery_type(String delivery_type) {
            this.delivery_type = delivery_type;
        }

        public void setGoods_remark(String goods_remark) {
            this.goods_remark = goods_remark;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_winning(String is_winning) {
            this.is_winning = is_winning;
        }

        public void setLid(String lid) {
            this.lid = lid;
        }

        public void setLogistics_details(String logistics_details) {
            this.logistics_details = logistics_details;
        }

        public void setLogistics_time(String logistics_time) {
            this.logistics_time = logistics_time;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setReceive_name(String receive_name) {
            this.receive_name = receive_name;
        }

        public void setSend_no(String send_no) {
            this.send_no = send_no;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }

    /**
     * Keeps only a winner's head_img and nickname; every other key of each array element is
     * dropped.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class WinningUserBean implements Serializable{

        private String head_img;
        private String nickname;

        public String getHead_img() {
            return head_img;
        }

        public String getNickname() {
            return nickname;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
