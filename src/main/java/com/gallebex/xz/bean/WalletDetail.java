package com.gallebex.xz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The reply of detail. No code reads its members yet, so it declares none and every key is skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WalletDetail implements Serializable{
}
