/*
 * Runs phone-number login with an SMS code. The send-code button checks the phone and posts a
 * signed Sms.sendSms request; on success it shows the server's message and starts the button's
 * countdown. The login button checks phone and code, gets a push device token from preferences or
 * the push SDK, and posts a signed User.checkLogin request. On success it stores user id, phone,
 * photo and token in shared preferences, hides the keyboard and opens the home screen. Both
 * requests share one lazily created loading dialog and the device id read in initData.
 */
package com.valvotra.nuanxindjkb.activity.kezi;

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
import com.valvotra.nuanxindjkb.dialog.LargeProgressDialog;
import com.valvotra.nuanxindjkb.base.BaseActivity;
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

public class MyLoginActivity extends BaseActivity {

    @Bind(R.id.login_btncode)
    TextView loginCodeText;
    @Bind(R.id.login_tel)
    EditText loginTelEdit;
    @Bind(R.id.login_code)
    EditText loginCodeEdit;
    /**
     * Set in initView and used by every toast, dialog and request callback.
     */
    private Context context;
    @Bind(R.id.myactionbar_titile)
    TextView myactionTitle;
    /**
     * The push token sent with login, filled in loginBtnokOnClick from the cached preference or
     * the push agent.
     */
    private String deviceToken;
    /**
     * Only assigned while null, in the first request's onBefore, so later requests of either kind
     * reuse the same dialog.
     */
    private LargeProgressDialog loadingDialog;
    /**
     * Stays empty until initData replaces it. Both request builders read it as device_id when a
     * button is pressed.
     */
    String deviceId="";

    @OnClick(R.id.myactionbar_back)
    public void closeMyActivity(){
        finish();
        AppUtils.finishWithAnimation(MyLoginActivity.this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity3;
    }

    @Override
    protected void initView() {
        context = this;
        myactionTitle.setText("登录");
    }

    @Override
    protected void initData() {
        deviceId=AppUtils.requestDeviceId(context);
    }

    @OnClick(R.id.login_btncode)
    public void btncodeOnClick() {
        // Surrounding spaces are trimmed first, so a phone made only of spaces counts as blank and
        // no request is sent.
        String phone = loginTelEdit.getText().toString().trim();
        if (TextUtils2.isBlank(phone)) {
            AppUtils.showToast(context, "请输入手机号");
        } else {
            sendSmsCode(phone);
        }
    }

    /**
     * 获取验证码请求
     */
    private void sendSmsCode(final String phone) {
        // TreeMap iterates in sorted key order no matter what order the puts are in, and the
        // signature below is computed over its JSON form.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("service", "Sms.sendSms");
        params.put("type", "login");
        params.put("phone", phone + "");
        params.put("product_id", MyApplication.productId + "");
        params.put("channel_id", MyApplication.channelId + "");
        params.put("device_id", deviceId + "");
        // The signature is a digest of the parameters' JSON followed by the shared secret. It is
        // computed before sign is put, so sign is never part of its own input.
        String sign = SignUtils.digest(AppUtils.toJsonString(params) + MyApplication.signSecret);
        // If the digest is blank the request goes out with no sign parameter; otherwise it is
        // uppercased first.
        if (TextUtils2.isNotBlank(sign)) {
            sign = sign.toUpperCase();
            params.put("sign", sign);
        }
        HttpManager.newRequestBuilder().url(MyApplication.apiSecureBaseUrl)
                .params(params)
                .build()
                .execute(new HttpCallback2() {
                    @Override
                    public void onBefore(Request request, int id) {
                        // Creates the dialog on first use and only shows it again after that.
                        if (loadingDialog == null) {
                            loadingDialog = AppUtils.showDefaultRefresh(context);
                        }else{
                            loadingDialog.show();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request only closes the dialog and shows no message.
                        if (loadingDialog!=null)
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            if (loadingDialog!=null){
                                loadingDialog.dismiss();
                            }
                            // A parse failure or a missing field ends in the catch below, where it
                            // is only printed, so the user sees no toast.
                            JSONObject object = new JSONObject(response);
                            String ret = TextUtils2.getStringValue(object, "ret");
                            // Only ret 200 starts the countdown. Both branches toast the server's
                            // msg, and the empty-string prefix turns a null into the text null.
                            if (ret.equals("200")) {
                                AppUtils.showToast(context, "" + TextUtils2.getStringValue(object, "msg"));
                                startCountDown();
                            } else {
                                AppUtils.showToast(context, "" + TextUtils2.getStringValue(object, "msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 验证码倒计时。
     */
    private void startCountDown() {
        // A new CodeCountDown is set up after each successful send. It is bound to the send-code
        // view with two drawable and two color resources.
        CodeCountDown timer = new CodeCountDown();
        timer.setup(context, loginCodeText, R.mipmap.login_cord_sel, R.mipmap.login_cord_unsel, R.color.mycount_color_blue, R.color.white);
        timer.start();
    }

    @OnClick(R.id.btn_login)
    public void loginBtnokOnClick() {
        String phone = loginTelEdit.getText().toString().trim();
        String code = loginCodeEdit.getText().toString().trim();
        // Phone is checked before code, so when both are blank only the phone prompt appears.
        if (TextUtils2.isBlank(phone)) {
            AppUtils.showToast(context, "请输入手机号");
        } else if (TextUtils2.isBlank(code)) {
            AppUtils.showToast(context, "请输入验证码");
        } else {
            //注册安卓设备友盟
            if (TextUtils2.isNotBlank(SharedPrefsUtils.getString2("devicetokeninfo"))) {
                deviceToken = SharedPrefsUtils.getString2("devicetokeninfo");
            } else {
                PushAgent pushAgent = PushAgent.getInstance(context);
                deviceToken = pushAgent.getRegistrationId();
                if (TextUtils2.isNotBlank(deviceToken)) {
                    SharedPrefsUtils.saveString("devicetokeninfo", deviceToken);
                }
            }
            Log.i("myCountInfoTask","设备号登录："+deviceToken);
            //执行登录
            login(phone, code, deviceToken);
        }
    }

    /**
     * 登录请求
     *
     * @param phone
     * @param code
     */
    private void login(final String phone, String code, final String token) {
        // Uses the same sorted-map and signing scheme as sendSmsCode, with code, token and model
        // added.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("service", "User.checkLogin");
        params.put("phone", phone);
        params.put("code", code);
        params.put("token",token);
        params.put("model", "android");
        params.put("product_id", MyApplication.productId + "");
        params.put("channel_id", MyApplication.channelId + "");
        params.put("device_id", deviceId + "");
        Log.i("myCountInfoTask","登录参数："+params.keySet());
        String sign = SignUtils.digest(AppUtils.toJsonString(params) + MyApplication.signSecret);
        if (TextUtils2.isNotBlank(sign)) {
            sign = sign.toUpperCase();
            params.put("sign", sign);
        }
        HttpManager.newRequestBuilder().url(MyApplication.apiSecureBaseUrl)
                .params(params)
                .build()
                .execute(new HttpCallback2() {
                    @Override
                    public void onBefore(Request request, int id) {
                        if (loadingDialog == null) {
                            loadingDialog = AppUtils.showDefaultRefresh(context);
                        }else{
                            loadingDialog.show();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (loadingDialog!=null)
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("myCountInfoTask","登录返回："+response);
                        try {
                             if (loadingDialog!=null)
                            loadingDialog.dismiss();
                            JSONObject object = new JSONObject(response);
                            String ret = TextUtils2.getStringValue(object, "ret");
                            if (ret.equals("200")) {
                                // On success the token that was sent is written back under
                                // devicetokeninfo, even when it is blank, before the user fields
                                // are stored.
                                JSONObject dataObject=TextUtils2.getJsonObjectValue(object,"data");
                                String user_id= TextUtils2.getStringValue(dataObject,"user_id");
                                String user_headerimg= TextUtils2.getStringValue(dataObject,"photo");
                                String user_phone=TextUtils2.getStringValue(dataObject,"phone");
                                //保存设备号，用户id，用户信息
                                SharedPrefsUtils.saveString("devicetokeninfo",token);
                                SharedPrefsUtils.saveString("userid",user_id);
                                // Prefers the phone returned by the server and falls back to the
                                // typed one, so userphones is written on every success.
                                if(TextUtils2.isNotBlank(user_phone)){
                                    SharedPrefsUtils.saveString("userphones",user_phone);
                                }else{
                                    SharedPrefsUtils.saveString("userphones",phone);
                                }
                                // A missing photo is stored as an empty string, so an earlier
                                // userimg value does not remain.
                                if(TextUtils2.isNotBlank(user_headerimg)){
                                    SharedPrefsUtils.saveString("userimg",user_headerimg);
                                }else{
                                    SharedPrefsUtils.saveString("userimg","");
                                }
                                AppUtils.showToast(context, "" + TextUtils2.getStringValue(object, "msg"));
                                 //隐藏软键盘
                                View view = MyLoginActivity.this.getWindow().peekDecorView();
                                // peekDecorView returns null while the window has no decor yet,
                                // and then there is no keyboard to hide.
                                if (view != null) {
                                    InputMethodManager inputManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                }//跳转home
                                AppUtils.startActivityWithTransition(MyLoginActivity.this, KeZiHomeMainActivity.class, true);
                             } else {
                                AppUtils.showToast(context, "" + TextUtils2.getStringValue(object, "msg"));
                             }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }
}
