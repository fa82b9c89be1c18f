/*
 * Shows a centered dialog stretched to the screen width with a single action view. Tapping that
 * view closes the dialog and opens AddPersonalInfoActivity with the app's forward transition. The
 * dialog holds no data of its own: initData and loadData are empty, and its content comes only
 * from the can_shu_dialog layout.
 */
package com.valvotra.nuanxindjkb.myview.dialog;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.activity.kezi.AddPersonalInfoActivity;
import com.valvotra.nuanxindjkb.myview.BaseDialogFragment;
import com.valvotra.nuanxindjkb.utils.AppUtils;
import com.valvotra.nuanxindjkb.utils.ScreenUtils;

public class CanShuDialog extends BaseDialogFragment {

    private TextView actionView;

    @Override
    protected void initView(View view) {
        // This id has the same name as the submit view in AddBankDialog but is looked up in this
        // dialog's own layout.
        actionView = view.findViewById(R.id.can_shu_dialog_wzd_tv);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.can_shu_dialog;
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
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before startActivity closes the dialog as the new activity opens, so
                // it is not left behind over the caller.
                dismiss();
                startActivity(new Intent(context, AddPersonalInfoActivity.class));
                AppUtils.applyForwardTransition(context);
            }
        });
    }

    @Override
    protected void loadData() {

    }

}
