/*
 * Holds one feedback entry: its id, the text the user sent, the attached photos, the reply and the
 * creation time. All are Strings with plain getters and setters.
 */
package com.gallebex.xz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One feedback entry the user sent, with the reply if any. Unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FeedBack implements Serializable{

    private String id;
    private String content;
    /**
     * Attached image URLs joined by '|'.
     */
    private String photo;
    private String reply;
    /**
     * Kept as the text the server sends; nothing here parses it into a date.
     */
    private String create_time;

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getId() {
        return id;
    }

    public String getPhoto() {
        return photo;
    }

    public String getReply() {
        return reply;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }
}
