/*
 * Holds one system message bound by Jackson from a reply, each accessor named after its JSON key,
 * so the snake_case create_time maps without annotations.
 */
package com.gallebex.xz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One system message. Unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Message implements Serializable{

    private String id;
    private String title;
    private String content;
    private String create_time;
    /**
     * An int, so a reply without a type key leaves it at 0, and a value that is not a number fails
     * binding instead of being kept as text.
     */
    private int type;

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
