package com.gallebex.xz.rxbus;

/**
 * The thread a handler runs on.
 */
public enum EventThread {
    MAIN
}
