/*
 * Shows the user's recycling record and lets them submit a courier tracking number. initData picks
 * one of two layouts from the "HuiShouStatus" preference and prefills the number and the "phonexh"
 * text from preferences. dhTijiao saves a non-empty number locally and then calls
 * requestUserConfig. That method sends a signed request whose parameters are service, product,
 * channel, version and sign, and reports the outcome in a toast.
 */
package com.valvotra.nuanxindjkb.activity.kezi;

import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.appcache.SharedPrefsUtils;
import com.valvotra.nuanxindjkb.base.BaseActivity;
import com.valvotra.nuanxindjkb.dialog.LargeProgressDialog;
import com.valvotra.nuanxindjkb.http.HttpManager;
import com.valvotra.nuanxindjkb.http.callback.HttpCallback2;
import com.valvotra.nuanxindjkb.utils.AppUtils;
import com.valvotra.nuanxindjkb.utils.MyApplication;
import com.valvotra.nuanxindjkb.utils.SignUtils;
import com.valvotra.nuanxindjkb.utils.TextUtils2;

import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的回收 页面
 */
public class MyHuiShouActivity extends BaseActivity {
    /**
     * Created on the first request's onBefore and reused after that, so repeated submits share one
     * dialog.
     */
    private LargeProgressDialog loadingDialog;

    @Bind(R.id.myactionbar_titile)
    TextView mytitles;
    @Bind(R.id.huishou_name_edit)
    TextView huishouNameEdit;
    @Bind(R.id.huishou_status_edit)
    TextView huishouStatusEdit;
    @Bind(R.id.huishou_activty_edit)
    EditText huishouDanHaoEdit;
    @Bind(R.id.my_huishou_nomsg)
    LinearLayout huishouLayout;
    @Bind(R.id.my_huishou_nomsg2)
    LinearLayout huishouLayout2;

    @Override
    protected int getLayoutId() {
        return R.layout.my_huishou_activity;
    }

    @Override
    protected void initData() {
        mytitles.setText("我的回收");
        // Only the exact string "yes" selects huishouLayout; a missing, empty or other value shows
        // huishouLayout2. Calling equals on the literal keeps a null preference from throwing.
        if ("yes".equals(SharedPrefsUtils.getString2("HuiShouStatus"))) {
            AppUtils.setVisible(huishouLayout);
            AppUtils.setGone(huishouLayout2);
        } else {
            AppUtils.setVisible(huishouLayout2);
            AppUtils.setGone(huishouLayout);
        }

        // An empty saved number is skipped, so the input keeps whatever the layout gave it.
        if (!TextUtils.isEmpty(SharedPrefsUtils.getString2("KuaiDiDanHao"))) {
            huishouDanHaoEdit.setText("" + SharedPrefsUtils.getString2("KuaiDiDanHao"));
        }
        // A null "phonexh" is shown as the text "null" because of the "" concatenation.
        huishouNameEdit.setText("" + SharedPrefsUtils.getString2("phonexh"));
    }

    @Override
    protected void initListener() {

    }

    /**
     * 返回 按钮
     */
    @OnClick(R.id.myactionbar_back)
    public void myBackClose() {
        AppUtils.finishWithAnimation(this);
    }


    /**
     * 快递单号提交
     */
    @OnClick(R.id.huishou_btn_edit)
    public void dhTijiao() {
        // trim makes an input of only spaces count as empty; for example "  " becomes "" and
        // triggers the prompt toast.
        String courierNumber = huishouDanHaoEdit.getText().toString().trim();
        if (TextUtils.isEmpty(courierNumber)) {
            AppUtils.showToast(context, "请输入快递单号");
        } else {
            // The number is stored before the request, so it stays saved even if the request then
            // fails.
            SharedPrefsUtils.saveString("KuaiDiDanHao", "" + courierNumber);
            requestUserConfig();
        }
    }


    /**
     * 请求 用户配置信息
     */
    private void requestUserConfig() {
        // A TreeMap keeps keys sorted (channel_id, product_id, service, version), so
        // joinMapEntries gets them in a fixed order for signing.
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("service", "User.getConfigInfo");
        map.put("product_id", "" + MyApplication.productId);
        map.put("channel_id", "" + MyApplication.channelId);
        map.put("version", "" + AppUtils.getVersionName(context));
        Log.i("myCountInfoTask", "设置map：" + map);
        // MD5 签名
        String sign = SignUtils.digest(AppUtils.joinMapEntries(map) + MyApplication.signSecret);
        // The digest covers the joined entries plus signSecret. The sign entry is added
        // afterwards, so it is not part of its own input, and it is uppercased and only added when
        // non-blank.
        if (TextUtils2.isNotBlank(sign)) {
            map.put("sign", sign.toUpperCase());
        }
        HttpManager.newRequestBuilder()
                .url(MyApplication.apiSecureBaseUrl)
                .params(map)
                .build()
                .execute(new HttpCallback2() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The first request creates and keeps the dialog from showDefaultLoading;
                        // later requests call show on that same instance.
                        if (loadingDialog == null) {
                            loadingDialog = AppUtils.showDefaultLoading(context);
                        } else {
                            loadingDialog.show();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors close the dialog and tell the user to retry.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        AppUtils.showToast(context, "网络不佳，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The dialog is closed before parsing, so a malformed response does not
                        // leave it open.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // ret is compared as a string, so a server value of "200" counts as
                            // success.
                            String ret = TextUtils2.getStringValue(jsonObject, "ret");
                            // Any other code shows the server's message; a parse failure is silent.
                            if (ret.equals("200")) {
                                AppUtils.showToast(context, "提交成功");
                            } else {
                                AppUtils.showToast(context, "" + TextUtils2.getStringValue(jsonObject, "msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }
}
