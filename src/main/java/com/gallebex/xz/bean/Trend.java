package com.gallebex.xz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One post in the home trend feed. Unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Trend implements Serializable{

    private String id;
    private String user_id;
    private String nickname;
    private String head_img;
    private String content;
    /**
     * Photo URLs joined by '|'. Callers split it without a null check.
     */
    private String photo;
    /**
     * 1 when the viewer likes this post and 0 when not.
     */
    private int is_my_like;
    /**
     * like_count is a String here but an int in ShowBean. HomeTrendFragment runs Integer.parseInt
     * on it, so it must hold a number such as "12".
     */
    private String like_count;
    private int comment_count;
    private String create_time;

    public int getComment_count() {
        return comment_count;
    }

    public String getContent() {
        return content;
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

    public int getIs_my_like() {
        return is_my_like;
    }

    public String getLike_count() {
        return like_count;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public void setContent(String content) {
        this.content = content;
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

    public void setIs_my_like(int is_my_like) {
        this.is_my_like = is_my_like;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
