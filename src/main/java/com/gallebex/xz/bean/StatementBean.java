package com.gallebex.xz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The prize statement shown on the lottery detail screen. Unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StatementBean implements Serializable{

    /**
     * The statement as HTML.
     */
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
