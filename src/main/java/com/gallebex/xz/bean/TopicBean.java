package com.gallebex.xz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One topic in the topic list. Unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TopicBean implements Serializable{

    private String topic_title;
    /**
     * Counts of 10000 and up are shown in units of ten thousand.
     */
    private int count;
    /**
     * "1" is a hot topic and "2" a recommended one. Compare it with equals.
     */
    private String type;

    public int getCount() {
        return count;
    }

    public String getTopic_title() {
        return topic_title;
    }

    public String getType() {
        return type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTopic_title(String topic_title) {
        this.topic_title = topic_title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
