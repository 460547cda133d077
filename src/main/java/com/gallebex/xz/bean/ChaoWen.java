package com.gallebex.xz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One article (超文) in the article lists. Unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChaoWen implements Serializable{

    private String id;
    private String title;
    private String series_name;
    /**
     * Photo URLs joined by '|'. Callers split it without a null check.
     */
    private String photo;

    public String getId() {
        return id;
    }

    public String getPhoto() {
        return photo;
    }

    public String getSeries_name() {
        return series_name;
    }

    public String getTitle() {
        return title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
