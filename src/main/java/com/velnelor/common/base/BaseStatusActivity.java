package com.velnelor.common.base;

/**
 * BaseActivity for screens that set up the status bar themselves (isImmersionEnabled).
 */
public abstract class BaseStatusActivity extends BaseActivity {
}
