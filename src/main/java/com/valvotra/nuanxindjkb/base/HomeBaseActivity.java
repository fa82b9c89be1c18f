package com.valvotra.nuanxindjkb.base;

/**
 * Base of the activities that host tab fragments.
 */
public abstract class HomeBaseActivity extends BaseActivity {
}
