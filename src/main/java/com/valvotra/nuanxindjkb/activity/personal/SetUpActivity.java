/*
 * Settings screen showing the app version, a logout row only while a user id is stored, and rows
 * for about, customer service, business contact and a high-praise page. initData fetches the
 * signed User.getConfigInfo service once. Its success branch fills the phone numbers, the praise
 * URL and the state flag that the click handlers read later, and shows or hides the praise row.
 * The contact rows open a dialog whose confirm button places a call, first requesting CALL_PHONE
 * with request code 1 if needed and then finishing the call in onRequestPermissionsResult through
 * pendingCallNumber. Leaving by the back button or back key without a stored user id first sends a
 * broadcast; logging out clears stored user data and sends a different one.
 */
package com.valvotra.nuanxindjkb.activity.personal;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.appcache.SharedPrefsUtils;
import com.valvotra.nuanxindjkb.base.BaseActivity;
import com.valvotra.nuanxindjkb.http.HttpManager;
import com.valvotra.nuanxindjkb.http.callback.HttpCallback2;
import com.valvotra.nuanxindjkb.utils.AppUtils;
import com.valvotra.nuanxindjkb.utils.MyApplication;
import com.valvotra.nuanxindjkb.utils.SignUtils;
import com.valvotra.nuanxindjkb.utils.TextUtils2;

import java.util.TreeMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置界面activity.
 *
 */
public class SetUpActivity extends BaseActivity {

    @Bind(R.id.setup_close)
    LinearLayout setupCloseLayout;
    @Bind(R.id.setup_version)
    TextView setupVersion;
    @Bind(R.id.setup_geihaop_relayout)
    RelativeLayout hpRelayout;
    @Bind(R.id.myactionbar_titile)
    TextView myactionTitle;
    private Context context;
    /**
     * Filled only by a ret 200 config response. Until then the empty strings make the contact
     * clicks show a toast and make the praise page open with an empty URL. The config code
     * prefixes each value with "", so a null lookup result would become the four-letter text null,
     * which is not blank.
     */
    private String customerPhone = "";
    private String businessPhone = "";
    private String highPraiseUrl = "";

    /**
     * Number chosen in the contact dialog, kept so the call can still be placed after the
     * permission dialog returns to onRequestPermissionsResult.
     */
    private String pendingCallNumber = "";

    private String isHaoping = "";
    /**
     * Server flag for the business dialog, null until the config response arrives;
     * showContactDialog shows how each value changes that dialog.
     */
    private String state;

    @OnClick(R.id.myactionbar_back)
    public void personalCloseFrag() {
        // With no stored user id, a broadcast with action action.setupnologin.back goes out before
        // finishing. The back-key path in onKeyDown repeats this logic.
        if (TextUtils2.isBlank(SharedPrefsUtils.getString2("userid"))) {
            Intent intent = new Intent();
            intent.setAction("action.setupnologin.back");
            context.sendBroadcast(intent);
            AppUtils.finishWithAnimation(SetUpActivity.this);
        } else {
            AppUtils.finishWithAnimation(SetUpActivity.this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.setup_activity;
    }

    @Override
    protected void initView() {
        this.context = this;

        if (myactionTitle != null)
            myactionTitle.setText("设置");
        // The logout row is shown only while a user id is stored. onResume repeats this check so a
        // login or logout done on another screen shows when this one returns.
        if (TextUtils2.isNotBlank(SharedPrefsUtils.getString2("userid"))) {
            if (setupCloseLayout != null)
                setupCloseLayout.setVisibility(View.VISIBLE);
        } else {
            if (setupCloseLayout != null)
                setupCloseLayout.setVisibility(View.GONE);
        }

        // For a version name of 1.2.0 this shows v1.2.0.
        setupVersion.setText("v" + AppUtils.getVersionName(context));
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (TextUtils2.isNotBlank(SharedPrefsUtils.getString2("userid"))) {
            if (setupCloseLayout != null) setupCloseLayout.setVisibility(View.VISIBLE);
        } else {
            if (setupCloseLayout != null) setupCloseLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        loadConfigInfo();
    }

    @OnClick(R.id.setup_guanyuwm)
    public void guanyuOnClick() {
        startActivity(new Intent(context, AboutUsMyActivity.class));
        AppUtils.applyForwardTransition(SetUpActivity.this);
    }

    @OnClick(R.id.setup_geihaop_relayout)
    public void yijianOnClick() {
        // Passes the praise URL as extra highparsurl; it is the empty string if the config has not
        // arrived or has failed.
        startActivity(new Intent(context, HighPraiseWebActivity.class).putExtra("highparsurl", highPraiseUrl));
        AppUtils.applyForwardTransition(SetUpActivity.this);
    }

    @OnClick(R.id.setup_kefu)
    public void kefuOnClick() {
        // customerPhone is never null here, since it starts as "" and is only assigned
        // concatenations, so the blank check alone decides between the dialog and the toast.
        if (TextUtils2.isNotBlank("" + customerPhone)) {
            showContactDialog("客服热线", "1", customerPhone);
        } else {
            AppUtils.showToast(context, "暂无客服热线");
        }
    }

    @OnClick(R.id.setup_shangwuhezuo)
    public void shangwuOnClick() {
        if (TextUtils2.isNotBlank(businessPhone)) {
            showContactDialog("商务合作", "2", businessPhone);
        } else {
            AppUtils.showToast(context, "暂无商务合作");
        }
    }

    /**
     * 联系电话dialog.
     */
    private void showContactDialog(String title, final String state, String message) {
        // The state parameter picks the dialog kind, 1 for customer service and 2 for business,
        // and is distinct from the field this.state set by the config. The call row starts
        // visible. For kind 2, a field value of 0 keeps the row with cancel label 取消, any other
        // non-blank value hides it and relabels cancel 确定, and a blank or null field changes
        // nothing. Kind 1 always keeps the row and the label 取消.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.my_dialog, null);
        TextView nameText = dialogView.findViewById(R.id.mydialong_name);
        TextView cancelText = dialogView.findViewById(R.id.mydialog2_tx_close2);
        TextView confirmText = dialogView.findViewById(R.id.mydialog2_tx_ok2);
        final TextView telText = dialogView.findViewById(R.id.mydialong_tel);
        LinearLayout callLayout = dialogView.findViewById(R.id.mydialong_make_phone_linalyout);
        AppUtils.setVisible(callLayout);
        telText.setText(message + "");
        nameText.setText(title + "");
        if ("2".equals(state)) {
            if (TextUtils2.isNotBlank(this.state)) {
                if ("0".equals(this.state)) {
                    AppUtils.setVisible(callLayout);
                    cancelText.setText("取消");
                } else if ("1".equals(this.state)) {
                    AppUtils.setGone(callLayout);
                    cancelText.setText("确定");
                } else {
                    AppUtils.setGone(callLayout);
                    cancelText.setText("确定");
                }
            }
        } else if ("1".equals(state)) {
            AppUtils.setVisible(callLayout);
            cancelText.setText("取消");
        }
        final Dialog dialog = AppUtils.createDialog(dialogView, context, R.style.tigerDialog);
        dialog.show();
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The number is read back from the dialog text rather than the message argument. If
        // CALL_PHONE is missing, the number is stored and permission is requested with code 1;
        // otherwise the call starts at once.
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils2.isNotBlank(telText.getText().toString())) {
                    String phoneNum = telText.getText().toString();
                    SetUpActivity.this.pendingCallNumber = phoneNum;
                    if (ContextCompat.checkSelfPermission(SetUpActivity.this,
                            Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(SetUpActivity.this,
                                new String[]{Manifest.permission.CALL_PHONE}, 1);
                    } else {
                        Intent callIntent = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + phoneNum));
                        startActivity(callIntent);
                    }
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled here. Other codes go to the superclass. An interrupted
        // request delivers empty arrays and counts as denied.
        if (requestCode == 1) {
            // After a grant the call starts without another tap, using the number saved in
            // pendingCallNumber. The permission is checked again before starting ACTION_CALL.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent callPhone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + pendingCallNumber));
                if (ActivityCompat.checkSelfPermission(SetUpActivity.this, Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED) {
                    startActivity(callPhone);
                }
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 关闭登陆
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @OnClick(R.id.setup_close)
    public void closeUserInfo() {
        if (TextUtils2.isNotBlank(SharedPrefsUtils.getString2("userid"))) {
            // Logout confirmation: the positive button, labelled 取消, only dismisses, while the
            // negative button, labelled 确定, performs the logout.
            new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).setTitle("提示")
                    .setMessage("确定退出登录吗？")
                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Clears ten stored keys to empty strings, which makes the user id
                            // blank so this screen and the back paths treat the user as logged
                            // out. It then broadcasts action.setupnologin.backtwo and finishes.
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
                            Intent broadcast = new Intent();
                            broadcast.setAction("action.setupnologin.backtwo");
                            context.sendBroadcast(broadcast);
                            AppUtils.finishWithAnimation(SetUpActivity.this);
                        }
                    }).show();
        } else {
            AppUtils.showToast(context, "您还没有登录，请登录");
        }
    }

    /**
     * Parameters are signed the same way as in the question list: the TreeMap sorts the keys, they
     * are joined and digested with the secret, and the upper-cased digest is added as sign when
     * not blank.
     */
    private void loadConfigInfo() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("service", "User.getConfigInfo");
        params.put("product_id", MyApplication.productId + "");
        params.put("channel_id", MyApplication.channelId + "");
        params.put("version", AppUtils.getVersionName(context) + "");

        Log.i("myCountInfoTask", "设置map：" + params);

        String sign = SignUtils.digest(AppUtils.joinMapEntries(params) + MyApplication.signSecret);
        if (TextUtils2.isNotBlank(sign)) params.put("sign", sign.toUpperCase());

        HttpManager.newRequestBuilder().url(MyApplication.apiSecureBaseUrl).params(params).build()
                .execute(new HttpCallback2() {
            // Failures are ignored, so the fields keep their defaults and the praise row keeps its
            // layout visibility.
            @Override
            public void onError(Call call, Exception e, int id) {
                // error
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Log.i("myCountInfoTask", "设置返回：" + response);
                    JSONObject jsonObject = new JSONObject(response);

                    // Any ret other than 200 changes nothing, and a JSONException is only printed.
                    if (TextUtils2.getStringValue(jsonObject, "ret").equals("200")) {
                        JSONObject data = TextUtils2.getJsonObjectValue(jsonObject, "data");

                        customerPhone = "" + TextUtils2.getStringValue(data, "customer");
                        businessPhone = "" + TextUtils2.getStringValue(data, "business");
                        highPraiseUrl = "" + TextUtils2.getStringValue(data, "haoping_url");
                        state = "" + TextUtils2.getStringValue(data, "state");
                        isHaoping = "" + TextUtils2.getStringValue(data, "is_haoping");

                        // The praise row is shown only when is_haoping is exactly 1.
                        if (isHaoping.equals("1")) {
                            AppUtils.setVisible(hpRelayout);
                        } else {
                            AppUtils.setGone(hpRelayout);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下返回键执行的方法
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (TextUtils2.isBlank(SharedPrefsUtils.getString2("userid"))) {
                Intent intent = new Intent();
                intent.setAction("action.setupnologin.back");
                context.sendBroadcast(intent);
                AppUtils.finishWithAnimation(SetUpActivity.this);
            } else {
                AppUtils.finishWithAnimation(SetUpActivity.this);
            }
        }
        return false;
    }

}
