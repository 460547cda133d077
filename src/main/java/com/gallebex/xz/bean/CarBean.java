package com.gallebex.xz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One cart line from showCart, whose payload maps string keys to lists of these. No code reads its
 * members yet, so it declares none and every key is skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarBean implements Serializable{
}
