package com.gallebex.xz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One chat group from createGroup, getMyGroupList and getGroupDetails. No code reads its members
 * yet, so it declares none and every key is skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupBean implements Serializable{
}
