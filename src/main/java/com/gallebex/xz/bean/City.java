package com.gallebex.xz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One area (province or city) from getArea. A province has parent_id 0, and a city points at its
 * province. Unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class City implements Serializable{

    /**
     * The accessor is camelCase because the screens call it so, and the annotation keeps the JSON
     * key as "city_id". Without it Jackson would read and write "cityId". It is an int, so callers
     * turn it into text with +"".
     */
    @JsonProperty("city_id")
    private int cityId;
    /**
     * The accessor is camelCase because the screens call it so, and the annotation keeps the JSON
     * key as "city_name". Without it Jackson would read and write "cityName".
     */
    @JsonProperty("city_name")
    private String cityName;
    /**
     * The accessor is camelCase because the screens call it so, and the annotation keeps the JSON
     * key as "parent_id". Without it Jackson would read and write "parentId".
     */
    @JsonProperty("parent_id")
    private int parentId;

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public int getParentId() {
        return parentId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }
}
