package com.gallebex.xz.ui.fragment;

/**
 * One label tab of the category screen (arguments "catename", "goodId", "type", "position"): the
 * goods browser's label tab, its banner, classes and goods.
 */
public class GoodsFragment extends HomeItemFragment {
}
