/*
 * Shows the single saved pickup address, or an add-address row when none is stored, and leads to
 * the edit or add screen. The state lives entirely in SharedPrefsUtils. onResume reads the stored
 * name and address each time the screen comes to the front, so changes saved by the edit screen
 * appear on return without any extra callback. onViewClicked handles the three tappable views that
 * the binder wires up.
 */
package com.valvotra.nuanxindjkb.activity.kezi;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.appcache.SharedPrefsUtils;
import com.valvotra.nuanxindjkb.base.BaseActivity;
import com.valvotra.nuanxindjkb.utils.AppUtils;

public class AddressManActivity extends BaseActivity {


    @Bind(R.id.myactionbar_back)
    ImageView myactionbarBack;
    @Bind(R.id.myactionbar_titile)
    TextView myactionbarTitile;
    @Bind(R.id.myactionbar_righttext)
    TextView myactionbarRighttext;
    @Bind(R.id.myactionall_top_linalyout)
    LinearLayout myactionallTopLinalyout;
    @Bind(R.id.addres_man_dizhi_name_tv)
    TextView addresManDizhiNameTv;
    @Bind(R.id.addres_man_dizhi_details_tv)
    TextView addresManDizhiDetailsTv;
    @Bind(R.id.address_man_dizhi_relayout)
    RelativeLayout addressManDizhiRelayout;
    @Bind(R.id.mymessage_info_right_img)
    ImageView mymessageInfoRightImg;
    @Bind(R.id.personal_fragment_hongdian_img)
    TextView personalFragmentHongdianImg;
    @Bind(R.id.address_add_relayout)
    RelativeLayout addressAddRelayout;


    @Override
    protected int getLayoutId() {
        return R.layout.address_man_activity;
    }

    @Override
    protected void initView() {
        myactionbarTitile.setText("地址管理");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty stored name is the only test for whether an address exists: an empty name
        // hides the card even if an address string is stored. After either branch, exactly one of
        // the card and the add row is visible.
        if (!TextUtils.isEmpty(SharedPrefsUtils.getString2("huishouname"))) {
            AppUtils.setGone(addressAddRelayout);
            AppUtils.setVisible(addressManDizhiRelayout);
            addresManDizhiNameTv.setText("" + SharedPrefsUtils.getString2("huishouname"));
            addresManDizhiDetailsTv.setText("" + SharedPrefsUtils.getString2("huishouaddress"));
        } else {
            AppUtils.setGone(addressManDizhiRelayout);
            AppUtils.setVisible(addressAddRelayout);
        }
    }

    @OnClick({R.id.myactionbar_back, R.id.address_man_dizhi_relayout, R.id.address_add_relayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.myactionbar_back:
                AppUtils.finishWithAnimation(this);
                break;
            case R.id.address_man_dizhi_relayout:
                //点击进地址详情 编辑
                AppUtils.startActivityWithTransition(this, EditPersonalInfoActivity.class, false);
                break;
            case R.id.address_add_relayout:
                //点击进入添加地址界面
                startActivity(new Intent(this, AddPersonalInfoActivity.class).putExtra("isinfo", "nop"));
                AppUtils.applyForwardTransition(this);
                break;
            default:
                break;
        }
    }
}
