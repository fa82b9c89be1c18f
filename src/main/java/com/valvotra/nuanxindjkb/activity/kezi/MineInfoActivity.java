/*
 * Shows the signed-in user's profile screen. initData titles the action bar and fills the phone
 * number from the "userphones" preference. The back arrow closes the screen with an animation. The
 * logout view asks for confirmation and then clears the stored account and recycling keys, opens
 * the login screen and finishes the activities AppManager tracks. When TextUtils2 reports no
 * "userid", logout only shows a toast.
 */
package com.valvotra.nuanxindjkb.activity.kezi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.appcache.SharedPrefsUtils;
import com.valvotra.nuanxindjkb.base.BaseActivity;
import com.valvotra.nuanxindjkb.utils.AppManager;
import com.valvotra.nuanxindjkb.utils.AppUtils;
import com.valvotra.nuanxindjkb.utils.TextUtils2;

/**
 * 个人资料 界面
 */
public class MineInfoActivity extends BaseActivity {

    @Bind(R.id.myactionbar_back)
    ImageView myactionbarBack;
    @Bind(R.id.myactionbar_titile)
    TextView myactionbarTitile;
    @Bind(R.id.myactionbar_righttext)
    TextView myactionbarRighttext;
    @Bind(R.id.myactionall_top_linalyout)
    LinearLayout myactionallTopLinalyout;
    @Bind(R.id.mine_info_phone_tv)
    TextView mineInfoPhoneTv;


    @Override
    protected int getLayoutId() {
        return R.layout.mine_info_activity;
    }

    @Override
    protected void initData() {
        myactionbarTitile.setText("个人资料");
        // Because of the "" concatenation, a null from getString2 is shown as the text "null"
        // rather than being passed as a null argument.
        mineInfoPhoneTv.setText(""+SharedPrefsUtils.getString2("userphones"));
    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.myactionbar_back)
    public void onViewClicked() {
        AppUtils.finishWithAnimation(this);
    }



    @OnClick(R.id.setup_close)
    public void logoutOnClick() {
        // The confirm dialog opens only for a user id that TextUtils2.isNotBlank accepts;
        // otherwise the toast in the else branch is shown.
        if (TextUtils2.isNotBlank(SharedPrefsUtils.getString2("userid"))) {
            // The positive slot carries the 取消 label and only dismisses. The logout runs from the
            // negative slot, labelled 确定.
            new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).setTitle("提示").setMessage("确定退出登录吗？")
                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setNegativeButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Account keys and the recycling form keys are overwritten with empty strings.
                    // HuiShouStatus is reset as well, so MyHuiShouActivity shows huishouLayout2
                    // until that status is "yes" again.
                    SharedPrefsUtils.saveString("userphones", "");
                    SharedPrefsUtils.saveString("userid", "");
                    SharedPrefsUtils.saveString("userimg", "");
                    SharedPrefsUtils.saveString("huishouname", "");
                    SharedPrefsUtils.saveString("huishouaddress", "");
                    SharedPrefsUtils.saveString("huishouaphone", "");
                    SharedPrefsUtils.saveString("huishouxuanze", "");
                    SharedPrefsUtils.saveString("huishouxiangzi", "");
                    SharedPrefsUtils.saveString("huishouyoubian", "");
                    SharedPrefsUtils.saveString("HuiShouStatus", "");
                    dialog.dismiss();
                    // Starting the login screen before finishAll leaves a screen to land on once
                    // the tracked activities are closed.
                    startActivity(new Intent(context, MyLoginActivity.class));
                    AppUtils.applyForwardTransition(MineInfoActivity.this);
                    AppManager.getInstance().finishAll();
                }
            }).show();
        } else {
            AppUtils.showToast(context, "您还没有登录，请登录");
        }
    }


}
