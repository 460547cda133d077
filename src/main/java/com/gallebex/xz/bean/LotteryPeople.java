/*
 * Holds one participant of a lottery as Jackson maps it from JSON: the join record fields,
 * delivery details and the user's nickname and head_img, plus a boolean isCheck flag. Accessors
 * only store and return values.
 */
package com.gallebex.xz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LotteryPeople implements Serializable{

    /**
     * Jackson sees this flag through isCheck() and setCheck() as a property named check, so it is
     * written and read under that key. It starts as false until set.
     */
    private boolean isCheck;
    private String id;
    private String lid;
    private String user_id;
    /**
     * areaid is a String here but an int in LotteryDetail.JoinDetailsBean.
     */
    private String areaid;
    private String address;
    private String phone;
    private String create_time;
    private String receive_name;//名字
    /**
     * Because this is a primitive int, a missing or null value also reads as 0, which looks the
     * same as not won.
     */
    private int is_winning;//0 未中 1中奖
    private String nickname;
    private String head_img;

    public String getAddress() {
        return address;
    }

    public String getAreaid() {
        return areaid;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getId() {
        return id;
    }

    public int getIs_winning() {
        return is_winning;
    }

    public String getLid() {
        return lid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getReceive_name() {
        return receive_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_winning(int is_winning) {
        this.is_winning = is_winning;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReceive_name(String receive_name) {
        this.receive_name = receive_name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
