package com.gallebex.xz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One comment on the user's posts from commentToMyDynamic. No code reads its members yet, so it
 * declares none and every key is skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentMeBean implements Serializable{
}
