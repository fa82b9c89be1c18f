/*
 * Shows a centered, screen-wide confirmation dialog with an address, recipient and phone taken
 * from the fragment's bundle. On confirmation it saves those values to shared preferences, along
 * with the postcode, the region and detail parts, and a "yes" status flag, then opens
 * MyHuiShouActivity. onCreate fills the string fields from the bundle. initView then copies them
 * into the three text views, and the click listener saves the same fields, so what the user
 * confirms is what gets stored.
 */
package com.valvotra.nuanxindjkb.myview.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.activity.kezi.MyHuiShouActivity;
import com.valvotra.nuanxindjkb.appcache.SharedPrefsUtils;
import com.valvotra.nuanxindjkb.myview.BaseDialogFragment;
import com.valvotra.nuanxindjkb.utils.AppUtils;
import com.valvotra.nuanxindjkb.utils.ScreenUtils;

public class AddBankDialog extends BaseDialogFragment {

    private TextView submitView;
    /**
     * These empty-string defaults only last until onCreate replaces all five fields with the
     * bundle values.
     */
    String consigneeName = "";//收件人姓名
    String phone = "";//电话
    String region = "";//地区
    String detailAddress = "";//详细地址
    String postCode = "";//邮政编码
    private TextView addressText;
    private TextView consigneeText;
    private TextView phoneText;

    @Override
    protected void initView(View view) {
        submitView = view.findViewById(R.id.can_shu_dialog_wzd_tv);
        addressText = view.findViewById(R.id.add_bank_tv1);
        consigneeText = view.findViewById(R.id.add_bank_tv2);
        phoneText = view.findViewById(R.id.add_bank_tv3);
        // Region and detail address are joined with no separator; the click listener stores this
        // same concatenation under "huishouaddress".
        addressText.setText("收货地址:" + region + detailAddress);
        consigneeText.setText("收件人:" + consigneeName);
        phoneText.setText("电话:" + phone);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.add_bank_dialog;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onStart() {
        super.onStart();
        //设置位置
        getDialog().getWindow().setGravity(Gravity.CENTER);
        //设置宽度
        getDialog().getWindow().setLayout(ScreenUtils.getScreenWidth(context), getDialog().getWindow().getAttributes().height);
    }

    @Override
    protected void initListener() {
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then the preferences are written, and
                // MyHuiShouActivity is started only after every value, including the status flag,
                // has been saved.
                dismiss();
                SharedPrefsUtils.saveString("huishouname", "" + consigneeName);
                SharedPrefsUtils.saveString("huishouaddress", region + detailAddress);
                SharedPrefsUtils.saveString("huishouaphone", "" + phone);
                SharedPrefsUtils.saveString("huishouxuanze", "" + region);
                SharedPrefsUtils.saveString("huishouxiangzi", "" + detailAddress);
                SharedPrefsUtils.saveString("huishouyoubian", "" + postCode);
                // The "yes" flag is written after all the address fields.
                SharedPrefsUtils.saveString("HuiShouStatus", "yes");
                startActivity(new Intent(context, MyHuiShouActivity.class));
                AppUtils.applyForwardTransition(context);

            }
        });

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys edit1 to edit5 map in order to name, phone, region, detail address and postcode.
        // Bundle.getString yields null for a missing key. initView reads these fields, so they
        // must be filled here before the view is built.
        consigneeName = bundle.getString("edit1");
        phone = bundle.getString("edit2");
        region = bundle.getString("edit3");
        detailAddress = bundle.getString("edit4");
        postCode = bundle.getString("edit5");
    }

}
