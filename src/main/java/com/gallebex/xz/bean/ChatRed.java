package com.gallebex.xz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The unread-service marker from serviceReddot. No code reads its members yet, so it declares none
 * and every key is skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatRed implements Serializable{
}
