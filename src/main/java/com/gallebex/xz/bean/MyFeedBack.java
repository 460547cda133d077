package com.gallebex.xz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's own feedback from getUserFeedbackList. Unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MyFeedBack implements Serializable{

    /**
     * This is null when the key is absent, not an empty list.
     */
    private List<FeedBack> list;

    public List<FeedBack> getList() {
        return list;
    }

    public void setList(List<FeedBack> list) {
        this.list = list;
    }
}
