/*
 * Logs a user in with a phone number and an SMS code. Tapping the get-code text sends a signed
 * "Sms.sendSms" request and starts a countdown on that text when the server answers "200". Tapping
 * login checks both inputs, picks a push device token, and sends a signed "User.checkLogin"
 * request. On a "200" answer it saves the user id, phone, photo and token to shared preferences,
 * sets result code 7889, and closes with the back transition. Both requests share one loading
 * dialog and the same failure toast.
 */
package com.valvotra.nuanxindjkb.activity.personal;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.umeng.message.PushAgent;
import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.appcache.SharedPrefsUtils;
import com.valvotra.nuanxindjkb.base.BaseActivity;
import com.valvotra.nuanxindjkb.dialog.LargeProgressDialog;
import com.valvotra.nuanxindjkb.http.HttpManager;
import com.valvotra.nuanxindjkb.http.callback.HttpCallback2;
import com.valvotra.nuanxindjkb.myview.CodeCountDown;
import com.valvotra.nuanxindjkb.utils.AppUtils;
import com.valvotra.nuanxindjkb.utils.MyApplication;
import com.valvotra.nuanxindjkb.utils.SignUtils;
import com.valvotra.nuanxindjkb.utils.TextUtils2;

import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    private Context context;
    /**
     * Push token sent with the login. It is taken from saved preferences first and otherwise from
     * PushAgent's registration id.
     */
    private String deviceToken;
    /**
     * One dialog serves both requests. It is created on the first onBefore and shown again on
     * later ones.
     */
    private LargeProgressDialog loadingDialog;
    @Bind(R.id.login_btncode)
    TextView loginCodeText;//获取验证码
    @Bind(R.id.login_tel)
    EditText loginTelEdit;//登录端手机号码
    @Bind(R.id.login_code)
    EditText loginCodeEdit;//登录端验证码
    @Bind(R.id.myactionbar_titile)
    TextView myactionTitle;

    @OnClick(R.id.myactionbar_back)
    public void closeMyActivity() {
        finish();
        AppUtils.applyBackTransition(this);
    }

    /**
     * Empty until initData fills it, and sent with both requests as "device_id".
     */
    String deviceId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity2;
    }

    @Override
    protected void initView() {
        context = this;
        myactionTitle.setText("登录");

    }


    @Override
    protected void initData() {
        deviceId = AppUtils.requestDeviceId(context);

    }

    @OnClick(R.id.login_btncode)
    public void btncodeOnClick() {//获取验证码
        // The phone is trimmed before the blank check, so input made only of spaces counts as
        // empty.
        String loginTelS = loginTelEdit.getText().toString().trim();
        if (TextUtils2.isBlank(loginTelS)) {
            AppUtils.showToast(context, "请输入手机号");
            return;
        }
        sendSmsCode(loginTelS);

    }


    /**
     * 发送验证码
     */
    private void sendSmsCode(String loginTelS) {
        // TreeMap keeps the keys sorted, so the map goes to toJsonString in the order channel_id,
        // device_id, phone, product_id, service, type.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("service", "Sms.sendSms");
        params.put("type", "login");
        params.put("phone", "" + loginTelS);
        params.put("product_id", "" + MyApplication.productId);
        params.put("channel_id", "" + MyApplication.channelId);
        params.put("device_id", "" + deviceId);
        // The signature is taken over the serialized params plus the secret before "sign" is
        // added, so "sign" is not part of its own input. If the digest comes back blank, the
        // request is sent unsigned.
        String signString = AppUtils.toJsonString(params) + MyApplication.signSecret;
        String signatureStr = SignUtils.digest(signString);
        if (TextUtils2.isNotBlank(signatureStr)) {
            params.put("sign", signatureStr.toUpperCase());
        }
        HttpManager.newRequestBuilder().url(MyApplication.apiSecureBaseUrl).params(params).build().execute(new HttpCallback2() {

            @Override
            public void onBefore(Request request, int id) {
                if (loadingDialog == null) {
                    loadingDialog = AppUtils.showDefaultRefresh(context);
                } else {
                    loadingDialog.show();
                }
            }

            @Override
            public void onFailure(Call call, Exception e, int id) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                AppUtils.showToast(context, "网络不佳，请稍后重试");
            }

            @Override
            public void onSuccess(String result, int id) {
                try {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    JSONObject responseObj = new JSONObject(result);
                    String resultCode = TextUtils2.getStringValue(responseObj, "ret");
                    // Only a "ret" of "200" starts the countdown. Any other code just shows the
                    // server's "msg".
                    if (resultCode.equals("200")) {
                        AppUtils.showToast(context, "" + TextUtils2.getStringValue(responseObj, "msg"));
                        //启动定时器
                        startCountdown();

                    } else {
                        AppUtils.showToast(context, "" + TextUtils2.getStringValue(responseObj, "msg"));
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                    AppUtils.showToast(context, "网络不佳，请稍后重试");

                }
            }
        });

    }

    //启动获取验证码倒计时
    private void startCountdown() {
        // A new countdown is made on every successful send, and it drives the get-code text with
        // the given images and colours.
        CodeCountDown countDown = new CodeCountDown();
        countDown.setup(context, loginCodeText, R.mipmap.login_cord_sel, R.mipmap.login_cord_unsel, R.color.mycount_color_blue, R.color.white);
        countDown.start();
    }

    @OnClick(R.id.btn_login)
    public void loginBtnokOnClick() {//确定
        // The phone is checked before the code, so with both empty only the phone prompt shows.
        final String loginTelS = loginTelEdit.getText().toString().trim();
        String loginCodeS = loginCodeEdit.getText().toString().trim();
        if (TextUtils2.isBlank(loginTelS)) {
            AppUtils.showToast(context, "请输入手机号");
            return;
        }
        if (TextUtils2.isBlank(loginCodeS)) {
            AppUtils.showToast(context, "请输入验证码");
            return;
        }
        //友盟装置号
        if (TextUtils2.isNotBlank(SharedPrefsUtils.getString2("devicetokeninfo"))) {
            deviceToken = SharedPrefsUtils.getString2("devicetokeninfo");
        } else {
            deviceToken = PushAgent.getInstance(context).getRegistrationId();
            if (TextUtils2.isNotBlank(deviceToken)) {
                SharedPrefsUtils.saveString("devicetokeninfo", deviceToken);
            }

        }
        Log.i("myCountInfoTask", "设备号登录：" + deviceToken);
        //登录请求
        login(loginTelS, loginCodeS, deviceToken);

    }

    /**
     * Sorted and signed the same way as sendSmsCode, with the code, the token and the fixed model
     * "android" added.
     */
    private void login(final String loginTelS, final String loginCodeS, final String devicetokenS) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("service", "User.checkLogin");
        params.put("phone", loginTelS);
        params.put("code", loginCodeS);
        params.put("token", devicetokenS);
        params.put("model", "android");
        params.put("product_id", "" + MyApplication.productId);
        params.put("channel_id", "" + MyApplication.channelId);
        params.put("device_id", "" + deviceId);
        String signString = AppUtils.toJsonString(params) + MyApplication.signSecret;
        String signatureStr = SignUtils.digest(signString);
        if (TextUtils2.isNotBlank(signatureStr)) {
            params.put("sign", signatureStr.toUpperCase());
        }
        HttpManager.newRequestBuilder().url(MyApplication.apiSecureBaseUrl).params(params).build().execute(new HttpCallback2() {

            @Override
            public void onBefore(Request request, int id) {
                if (loadingDialog == null) {
                    loadingDialog = AppUtils.showDefaultRefresh(context);
                } else {
                    loadingDialog.show();
                }
            }

            @Override
            public void onFailure(Call call, Exception e, int id) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                AppUtils.showToast(context, "网络不佳，请稍后重试");
            }

            @Override
            public void onSuccess(String result, int tag) {
                Log.i("myCountInfoTask", "登录返回：" + result);
                try {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    JSONObject responseObj = new JSONObject(result);
                    String resultCode = TextUtils2.getStringValue(responseObj, "ret");
                    // On success the server's phone and photo are saved when they are non-blank.
                    // Otherwise the phone falls back to the typed number and the photo to an empty
                    // string.
                    if (resultCode.equals("200")) {//成功
                        JSONObject dataObj = TextUtils2.getJsonObjectValue(responseObj, "data");
                        String userIdInfo = TextUtils2.getStringValue(dataObj, "user_id");
                        String userImgInfo = TextUtils2.getStringValue(dataObj, "photo");
                        String userPhoneInfo = TextUtils2.getStringValue(dataObj, "phone");
                        //保存装置号
                        SharedPrefsUtils.saveString("devicetokeninfo", devicetokenS);
                        //保存用户信息
                        SharedPrefsUtils.saveString("userid", userIdInfo);
                        if (TextUtils2.isNotBlank(userPhoneInfo)) {
                            SharedPrefsUtils.saveString("userphones", userPhoneInfo);
                        } else {
                            SharedPrefsUtils.saveString("userphones", loginTelS);
                        }
                        if (TextUtils2.isNotBlank(userImgInfo)) {
                            SharedPrefsUtils.saveString("userimg", userImgInfo);
                        } else {
                            SharedPrefsUtils.saveString("userimg", "");//用户头像URL
                        }
                        AppUtils.showToast(context, "" + TextUtils2.getStringValue(responseObj, "msg"));
                        // The caller receives result code 7889 only after a successful login.
                        setResult(7889);
                        finish();
                        // peekDecorView returns null if the window has no decor yet, so the
                        // keyboard is hidden only when there is a window to take its token from.
                        View decorView = getWindow().peekDecorView();
                        if (decorView != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
                        }
                        AppUtils.applyBackTransition(LoginActivity.this);
                    } else {
                        AppUtils.showToast(context, "" + TextUtils2.getStringValue(responseObj, "msg"));
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                    AppUtils.showToast(context, "网络不佳，请稍后重试");

                }

            }
        });

    }

}
