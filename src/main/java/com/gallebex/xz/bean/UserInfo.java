package com.gallebex.xz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The signed-in user and every user row in friend, fan, attention and recommendation lists. Unknown
 * keys are ignored, and the object is cached as JSON between launches, so it must stay
 * Serializable.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInfo implements Serializable{

    /**
     * The accessor is camelCase because the screens call it so, and the annotation keeps the JSON
     * key as "user_id". Without it Jackson would read and write "userId". The screens compare it
     * with TextUtils.equals, so it is a String.
     */
    @JsonProperty("user_id")
    private String userId;
    /**
     * Session token stored by LoginRequest. It is null until a login reply carries one.
     */
    private String token;
    private String mobile;
    /**
     * The accessor is camelCase because the screens call it so, and the annotation keeps the JSON
     * key as "nickname". Without it Jackson would read and write "nickName".
     */
    @JsonProperty("nickname")
    private String nickName;
    /**
     * The accessor is camelCase because the screens call it so, and the annotation keeps the JSON
     * key as "head_img". Without it Jackson would read and write "headImg". Callers call startsWith
     * on it, so check for null first.
     */
    @JsonProperty("head_img")
    private String headImg;
    private String sign;
    /**
     * Membership grade. 3 is the paid member level that InvivateActivity checks with != 3.
     */
    private int grade;
    private String invite_code;
    /**
     * 0 means the profile is not complete yet. It also reads 0 when the key is absent.
     */
    private int is_perfect;
    /**
     * The accessor is camelCase because the screens call it so, and the annotation keeps the JSON
     * key as "is_attention". Without it Jackson would read and write "isAttention". 1 means the
     * viewer follows this user and 0 means not.
     */
    @JsonProperty("is_attention")
    private int isAttention;
    private int like_count;
    private int fans_count;
    private int attention_count;

    public int getAttention_count() {
        return attention_count;
    }

    public int getFans_count() {
        return fans_count;
    }

    public int getGrade() {
        return grade;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public int getIs_perfect() {
        return is_perfect;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public int getLike_count() {
        return like_count;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSign() {
        return sign;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public void setAttention_count(int attention_count) {
        this.attention_count = attention_count;
    }

    public void setFans_count(int fans_count) {
        this.fans_count = fans_count;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public void setIs_perfect(int is_perfect) {
        this.is_perfect = is_perfect;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
