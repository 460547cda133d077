package com.gallebex.xz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One show post (秀) in the post lists. It is passed as a Serializable extra under "showBean", and
 * unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShowBean implements Serializable{

    private String id;
    private String user_id;
    /**
     * Posts of type 3 open nothing when tapped.
     */
    private int type;
    private String title;
    /**
     * Photo URLs joined by '|'. Callers split it without a null check, so the server should send ""
     * rather than leave the key out.
     */
    private String photo;
    private String nickname;
    private String head_img;
    /**
     * 1 when the viewer likes this post and 0 when not.
     */
    private int is_my_like;
    /**
     * like_count is an int here but a String in Trend. Callers add and subtract 1 on it directly.
     */
    private int like_count;

    public String getHead_img() {
        return head_img;
    }

    public String getId() {
        return id;
    }

    public int getIs_my_like() {
        return is_my_like;
    }

    public int getLike_count() {
        return like_count;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_my_like(int is_my_like) {
        this.is_my_like = is_my_like;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
