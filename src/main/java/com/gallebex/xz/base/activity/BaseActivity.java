package com.gallebex.xz.base.activity;

/**
 * The same screen base as BaseActivity2, under the name some screens extend.
 */
public abstract class BaseActivity extends BaseActivity2 {
}
