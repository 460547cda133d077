/*
 * Carries one tribute income entry as Jackson binds it from a reply, with plain getters and
 * setters and no logic. The snake_case accessors such as getHead_img and getCreate_time give
 * Jackson the JSON keys head_img and create_time directly, so no @JsonProperty is needed; renaming
 * an accessor renames its key.
 */
package com.gallebex.xz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One tribute income entry: who it came from and how much. Unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Income implements Serializable{

    private String id;
    private String nickname;
    private String head_img;
    /**
     * The amount as text, e.g. "12.50".
     */
    private String money;
    /**
     * Kept as the text the reply sends; nothing here parses it into a date.
     */
    private String create_time;

    public String getCreate_time() {
        return create_time;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getNickname() {
        return nickname;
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

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
