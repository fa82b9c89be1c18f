/*
 * Supplies the loan_details_activity layout to BaseActivity and keeps itself as context;
 * initWebView is empty, so no web content is set up.
 */
package com.valvotra.nuanxindjkb.activity.homepage;

import android.content.Context;

import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.base.BaseActivity;

public class LoanDetailsActivity extends BaseActivity{
    private Context context;


    @Override
    protected int getLayoutId() {
        return R.layout.loan_details_activity;
    }

    @Override
    protected void initData() {
        context = this;
    }

    @Override
    protected void initWebView() {

    }
}
