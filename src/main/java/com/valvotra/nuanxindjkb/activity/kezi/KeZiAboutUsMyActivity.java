/*
 * Shows a static about page: initView sets the action-bar title, and the back button closes the
 * screen.
 */
package com.valvotra.nuanxindjkb.activity.kezi;

import android.content.Context;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.base.BaseActivity;
import com.valvotra.nuanxindjkb.utils.AppUtils;

public class KeZiAboutUsMyActivity extends BaseActivity {

    private Context context;
    @Bind(R.id.aboutas_fragment_nytext)
    TextView myaboutText;
    @Bind(R.id.aboutas_fragment_nytextitle)
    TextView mytitlevaltx;
    @Bind(R.id.myactionbar_titile)
    TextView aboutusTitle;

    @Override
    protected int getLayoutId() {
       return R.layout.about_us_my_activity2;
    }

    @Override
    protected void initView() {
        context=this;
        aboutusTitle.setText("关于我们");
    }
    @Override
    protected void initData() {

    }

    @OnClick(R.id.myactionbar_back)
    public void btnAboutOnClick(){
        finish();
        // Applied right after finish(), so it goes with this activity's close.
        AppUtils.applyBackTransition(this);
    }
}
