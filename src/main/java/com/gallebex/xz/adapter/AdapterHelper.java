package com.gallebex.xz.adapter;

/**
 * The type of HomeItemFragment's adapterHelper field, which nothing uses.
 */
public class AdapterHelper {
}
