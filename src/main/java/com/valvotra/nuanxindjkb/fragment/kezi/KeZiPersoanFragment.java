/*
 * Shows the user's personal page: an avatar image, the stored phone number and four entries that
 * each open another screen. initView fills the phone text from the shared preference "userphones".
 * One click handler, reached through the generated binder, chooses the screen by view id. It
 * starts that activity and then applies the app's forward transition. initData does nothing in
 * this fragment.
 */
package com.valvotra.nuanxindjkb.fragment.kezi;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.activity.kezi.AddressManActivity;
import com.valvotra.nuanxindjkb.activity.kezi.KeZiAboutUsMyActivity;
import com.valvotra.nuanxindjkb.activity.kezi.MineInfoActivity;
import com.valvotra.nuanxindjkb.activity.kezi.MyHuiShouActivity;
import com.valvotra.nuanxindjkb.appcache.SharedPrefsUtils;
import com.valvotra.nuanxindjkb.base.BaseFragment;
import com.valvotra.nuanxindjkb.utils.AppUtils;

public class KeZiPersoanFragment extends BaseFragment {

    /**
     * These fields are set by the generated binder; they are null before bind and after unbind, so
     * they must not be used outside that window.
     */
    @Bind(R.id.kezi_personal_img)
    ImageView keziPersonalImg;
    @Bind(R.id.kezi_personal_phone_tv)
    TextView keziPersonalPhoneTv;
    @Bind(R.id.kezi_personal_huishou_layout)
    LinearLayout keziPersonalHuishouLayout;
    @Bind(R.id.kezi_personal_address_layout)
    LinearLayout keziPersonalAddressLayout;
    @Bind(R.id.kezi_personal_gerenziliao)
    RelativeLayout keziPersonalGerenziliao;
    @Bind(R.id.personal_guanyuwmen)
    RelativeLayout personalGuanyuwmen;

    @Override
    protected int getLayoutId() {
        return R.layout.kezi_personal_fragment;
    }

    @Override
    protected void initView() {
        keziPersonalImg.bringToFront();//至于顶部
        // Prefixing "" turns a null preference value into the text "null" instead of passing null
        // to setText.
        keziPersonalPhoneTv.setText(""+SharedPrefsUtils.getString2("userphones"));

    }

    @Override
    protected void initData() {


    }

    /**
     * 1.我的回收2.我的地址3.个人资料4.关于我们
     * @param view
     */
    @OnClick({R.id.kezi_personal_huishou_layout, R.id.kezi_personal_address_layout, R.id.kezi_personal_gerenziliao, R.id.personal_guanyuwmen})
    public void onViewClicked(View view) {
        // The cases match the four ids listed in @OnClick; any other id falls through without
        // doing anything.
        switch (view.getId()) {
            case R.id.kezi_personal_address_layout:
                startActivity(new Intent(context, AddressManActivity.class));
                // Applied right after startActivity, so the transition belongs to this launch.
                AppUtils.applyForwardTransition(getActivity());
                break;
            case R.id.kezi_personal_gerenziliao:
                startActivity(new Intent(context, MineInfoActivity.class));
                AppUtils.applyForwardTransition(getActivity());
                break;
            case R.id.kezi_personal_huishou_layout:
                startActivity(new Intent(context, MyHuiShouActivity.class));
                AppUtils.applyForwardTransition(getActivity());
                break;
            case R.id.personal_guanyuwmen:
                startActivity(new Intent(context, KeZiAboutUsMyActivity.class));
                AppUtils.applyForwardTransition(getActivity());
                break;
        }
    }
}
