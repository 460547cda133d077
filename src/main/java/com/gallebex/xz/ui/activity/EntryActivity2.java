package com.gallebex.xz.ui.activity;

/**
 * The second sign-in entry screen, where the invite page sends signed-out users: the same
 * sign-in as EntryActivity.
 */
public class EntryActivity2 extends EntryActivity {
}
