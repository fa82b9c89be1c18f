/*
 * Adds a new address through the inherited edit screen, leaving its fields empty. onViewClicked
 * takes over only the confirm view, and only when the "isinfo" extra is not "nop". In that case it
 * checks the five fields in order, stopping with a toast at the first empty one, and passes them
 * to AddBankDialog. Every other click, and the "nop" case, goes to the parent's handler.
 */
package com.valvotra.nuanxindjkb.activity.kezi;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.myview.BaseDialogFragment;
import com.valvotra.nuanxindjkb.myview.dialog.AddBankDialog;
import com.valvotra.nuanxindjkb.utils.AppUtils;

/**
 * 添加地址. Same layout, fields, city picker and checks as EditPersonalInfoActivity (whose
 * $$ViewBinder ButterKnife uses for this class too). From the address list (isinfo "nop") it
 * saves like the edit screen; from CanShuDialog it hands the fields to AddBankDialog.
 */
public class AddPersonalInfoActivity extends EditPersonalInfoActivity {

    @Override
    protected void initView() {
        // The parent sets up the inherited views first, so the title set below replaces whatever
        // the parent put there.
        super.initView();
        myactionbarTitile.setText("添加地址");
    }

    @Override
    protected void initData() {
        // 新地址, the fields start empty
    }

    @Override
    public void onViewClicked(View view) {
        // The constant is on the left, so a missing "isinfo" extra (null) is not "nop" and takes
        // the dialog path.
        if (view.getId() != R.id.add_per_address_edit6 || "nop".equals(getIntent().getStringExtra("isinfo"))) {
            super.onViewClicked(view);
            return;
        }
        String huishouname = addPerAddressEdit1.getText().toString().trim();
        String huishouaphone = addPerAddressEdit2.getText().toString().trim();
        String huishouxuanze = addPerAddressEdit3.getText().toString().trim();
        String huishouxiangzi = addPerAddressEdit4.getText().toString().trim();
        String huishouyoubian = addPerAddressEdit5.getText().toString().trim();
        if (TextUtils.isEmpty(huishouname)) {
            AppUtils.showToast(mContext, "请输入联系人");
            return;
        }
        if (TextUtils.isEmpty(huishouaphone)) {
            AppUtils.showToast(mContext, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(huishouxuanze)) {
            AppUtils.showToast(mContext, "请选择地区");
            return;
        }
        if (TextUtils.isEmpty(huishouxiangzi)) {
            AppUtils.showToast(mContext, "请输入详细地址");
            return;
        }
        if (TextUtils.isEmpty(huishouyoubian)) {
            AppUtils.showToast(mContext, "请输入邮编");
            return;
        }
        //确认回收地址, AddBankDialog saves it
        Bundle bundle = new Bundle();
        // AddBankDialog reads the fields back from these keys, edit1 to edit5, in the same order
        // as the inputs.
        bundle.putString("edit1", huishouname);
        bundle.putString("edit2", huishouaphone);
        bundle.putString("edit3", huishouxuanze);
        bundle.putString("edit4", huishouxiangzi);
        bundle.putString("edit5", huishouyoubian);
        // The class name is used as the fragment tag.
        BaseDialogFragment.newInstance(AddBankDialog.class, bundle).showDialog(getSupportFragmentManager(), AddBankDialog.class.getName());
    }
}
