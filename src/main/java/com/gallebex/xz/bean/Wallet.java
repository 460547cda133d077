/*
 * Holds one wallet history row as Jackson fills it. Each reply key that has a matching setter
 * lands in the field of the same name, and the getters hand the values back unchanged.
 */
package com.gallebex.xz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One line of the wallet (commission) history. Unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Wallet implements Serializable{

    private String id;
    private String title;
    /**
     * The amount as text, e.g. "12.50".
     */
    private String money;
    /**
     * Kept as the text the server sends; nothing here parses it into a date.
     */
    private String create_time;
    /**
     * A primitive int, so it stays 0 when the reply lacks the key, while the String fields stay
     * null.
     */
    private int type;

    public String getCreate_time() {
        return create_time;
    }

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
