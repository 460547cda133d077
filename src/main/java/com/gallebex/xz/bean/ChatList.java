package com.gallebex.xz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One conversation from getNewChatList. No code reads its members yet, so it declares none and
 * every key is skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatList implements Serializable{
}
