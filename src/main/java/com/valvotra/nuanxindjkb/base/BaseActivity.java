/*
 * Base of the app's activities. onCreate sets the layout, binds the views with ButterKnife, sets
 * both context fields and registers with AppManager, then calls the hooks. onDestroy undoes the
 * binding and the registration.
 */
package com.valvotra.nuanxindjkb.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;

import com.valvotra.nuanxindjkb.utils.AppManager;

/**
 * Sets the layout, binds the views and registers with AppManager, then runs the hooks in order:
 * initView, initData, initListener, init, loadData, initWebView.
 */
public abstract class BaseActivity extends FragmentActivity {
    protected Context context;
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The binding has to follow setContentView, because the views only exist after the layout
        // is set.
        ButterKnife.bind(this);
        // context and mContext are the same activity; both are set before the hooks run, so any
        // hook can use either.
        context = mContext = this;
        AppManager.getInstance().addActivity(this);
        initView();
        initData();
        initListener();
        init();
        loadData();
        initWebView();
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected void init() {
    }

    protected void loadData() {
    }

    protected void initWebView() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Matches the addActivity in onCreate, so AppManager only holds activities that have not
        // been destroyed.
        AppManager.getInstance().removeActivity(this);
    }
}
