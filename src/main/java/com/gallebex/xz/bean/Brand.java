/*
 * Holds one brand: its id, its Chinese and English names and a thumbnail URL, read and written
 * through plain getters and setters.
 */
package com.gallebex.xz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One brand in a goods class. Unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Brand implements Serializable{

    /**
     * The id is a String, not a number, so compare ids with equals.
     */
    private String id;
    private String china_name;
    private String english_name;
    private String thumb;

    public String getChina_name() {
        return china_name;
    }

    public String getEnglish_name() {
        return english_name;
    }

    public String getId() {
        return id;
    }

    public String getThumb() {
        return thumb;
    }

    public void setChina_name(String china_name) {
        this.china_name = china_name;
    }

    public void setEnglish_name(String english_name) {
        this.english_name = english_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
