package com.gallebex.xz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A saved delivery address. It travels in Intents under "address" and "addressBean", so it is
 * Serializable, and unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddressBean implements Serializable{

    private String id;
    private String user_id;
    private String real_name;
    private String phone;
    /**
     * areaid is an int here, as in JoinDetailsBean, but a String in LotteryPeople. Callers turn it
     * into text with +"".
     */
    private int areaid;
    private String address;
    /**
     * "default" is a Java reserved word, so the field is named defaultX and this annotation maps it
     * back to the JSON key "default". "1" marks the default address; compare it with equals.
     */
    @JsonProperty("default")
    private String defaultX;

    public String getAddress() {
        return address;
    }

    public int getAreaid() {
        return areaid;
    }

    public String getDefaultX() {
        return defaultX;
    }

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getReal_name() {
        return real_name;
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

    public void setDefaultX(String defaultX) {
        this.defaultX = defaultX;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
