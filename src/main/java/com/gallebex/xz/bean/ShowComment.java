package com.gallebex.xz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One comment or reply under a post. It is passed as a Serializable extra under "showComment", and
 * unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShowComment implements Serializable{

    private String id;
    private String comment_user_id;
    private String nickname;
    private String head_img;
    private String content;
    /**
     * The creation time already formatted for display, e.g. "3分钟前".
     */
    private String time_tran;
    /**
     * Attached image URLs joined by '|'. CommentAdapter splits it before its empty check, so send
     * "" rather than leave the key out.
     */
    private String annex;
    /**
     * 0 shows the attached photos read-only.
     */
    private int type;
    private int reply_count;
    private int comment_like_count;
    /**
     * Despite the name this is a flag: 1 when the viewer liked the comment and 0 when not.
     */
    private int is_comment_like_count;

    public String getAnnex() {
        return annex;
    }

    public int getComment_like_count() {
        return comment_like_count;
    }

    public String getComment_user_id() {
        return comment_user_id;
    }

    public String getContent() {
        return content;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getId() {
        return id;
    }

    public int getIs_comment_like_count() {
        return is_comment_like_count;
    }

    public String getNickname() {
        return nickname;
    }

    public int getReply_count() {
        return reply_count;
    }

    public String getTime_tran() {
        return time_tran;
    }

    public int getType() {
        return type;
    }

    public void setAnnex(String annex) {
        this.annex = annex;
    }

    public void setComment_like_count(int comment_like_count) {
        this.comment_like_count = comment_like_count;
    }

    public void setComment_user_id(String comment_user_id) {
        this.comment_user_id = comment_user_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_comment_like_count(int is_comment_like_count) {
        this.is_comment_like_count = is_comment_like_count;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public void setTime_tran(String time_tran) {
        this.time_tran = time_tran;
    }

    public void setType(int type) {
        this.type = type;
    }
}
