/*
 * Collects user feedback: a type picked from six radio buttons split over two groups, free text,
 * and a QQ field that is not validated, then sends them as a signed request and shows a closing
 * dialog on success. The type and content fields hold the current choice and text; the group
 * listeners and the text watcher update them and set the submit RadioButton checked only when both
 * are non-blank, which serves as a ready cue. Tapping submit checks both again, reading the text
 * field directly, before submitFeedback builds the request; its callbacks drive the loading
 * dialog, the success dialog or an error toast.
 */
package com.valvotra.nuanxindjkb.activity.personal;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.appcache.SharedPrefsUtils;
import com.valvotra.nuanxindjkb.dialog.LargeProgressDialog;
import com.valvotra.nuanxindjkb.base.BaseActivity;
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

public class FeedBackActivity extends BaseActivity {
    /**
     * A RadioButton used as the submit control: a tap always leaves it checked, so code that
     * rejects the input has to uncheck it again.
     */
    @Bind(R.id.yjfk_btngo)
    RadioButton radiotijiao;//提交意见

    @Bind(R.id.feedback_radio1)
    RadioGroup rediogroup1;//意见选择组1
    @Bind(R.id.feedback_radio2)
    RadioGroup rediogroup2;//意见选择组2

    @Bind(R.id.feedback_radiobtn1)
    RadioButton radio1;
    @Bind(R.id.feedback_radiobtn2)
    RadioButton radio2;
    @Bind(R.id.feedback_radiobtn3)
    RadioButton radio3;
    @Bind(R.id.feedback_radiobtn4)
    RadioButton radio4;
    @Bind(R.id.feedback_radiobtn5)
    RadioButton radio5;
    @Bind(R.id.feedback_radiobtn6)
    RadioButton radio6;

    @Bind(R.id.yjfk__qq_editval)
    EditText yjfkqqEditval;//qq编辑
    @Bind(R.id.yjfk_editval)
    EditText editVal;//意见

    @Bind(R.id.myactionbar_titile)
    TextView myacitonTitles;

    private Context context;
    private LargeProgressDialog loadingDialog;

    /**
     * content holds the latest non-empty feedback text or "", kept by the text watcher; type holds
     * the chosen button's label or "" until one is picked. Both start empty, so isNotBlank fails
     * until the user acts.
     */
    private String content = "";
    private String type = "";

    @Override
    protected int getLayoutId() {
        return R.layout.feed_back_activity;
    }

    @Override
    protected void initView() {
        context = this;
        myacitonTitles.setText("意见反馈");
    }

    @Override
    protected void initData() {
        //意见类型
        rediogroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            boolean updating = false;

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checkedId > -1 test skips the -1 call a group makes when it is cleared, so
                // clearing the other group never overwrites type.
                if (group != null && checkedId > -1 && !updating) {
                    if (group.equals(rediogroup1)) {
                        updating = true;
                        // Clearing the other group keeps a single type selected across both
                        // groups: picking a button here after one in rediogroup2 leaves only this
                        // one checked.
                        rediogroup2.clearCheck();
                        updating = false;
                        group.check(checkedId);
                        // Only radio1 to radio3 are matched here; type takes the button's
                        // displayed label, and that label is what goes out as the type parameter.
                        if (checkedId == radio1.getId()) {
                            type = radio1.getText().toString();
                        } else if (checkedId == radio2.getId()) {
                            type = radio2.getText().toString();
                        } else if (checkedId == radio3.getId()) {
                            type = radio3.getText().toString();
                        }
                        // Submit shows checked only when both text and type are non-blank; for
                        // example, a chosen type with content "" leaves it unchecked.
                        if (TextUtils2.isNotBlank(content) && TextUtils2.isNotBlank(type)) {
                            radiotijiao.setChecked(true);
                        } else {
                            radiotijiao.setChecked(false);
                        }
                    } else if (group.equals(rediogroup2)) {
                        updating = true;
                        rediogroup1.clearCheck();
                        updating = false;
                        if (checkedId == radio1.getId()) {
                            type = radio1.getText().toString();
                        } else if (checkedId == radio2.getId()) {
                            type = radio2.getText().toString();
                        } else if (checkedId == radio3.getId()) {
                            type = radio3.getText().toString();
                        }
                        if (TextUtils2.isNotBlank(content) && TextUtils2.isNotBlank(type)) {
                            radiotijiao.setChecked(true);
                        } else {
                            radiotijiao.setChecked(false);
                        }
                    }
                }
            }
        });
        // Mirror of the first listener for rediogroup2, matching radio4 to radio6 and clearing
        // rediogroup1 instead.
        rediogroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            boolean updating = false;

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (group != null && checkedId > -1 && !updating) {
                    if (group.equals(rediogroup2)) {
                        updating = true;
                        rediogroup1.clearCheck();
                        updating = false;
                        group.check(checkedId);
                        if (checkedId == radio4.getId()) {
                            type = radio4.getText().toString();
                        } else if (checkedId == radio5.getId()) {
                            type = radio5.getText().toString();
                        } else if (checkedId == radio6.getId()) {
                            type = radio6.getText().toString();
                        }
                        if (TextUtils2.isNotBlank(content) && TextUtils2.isNotBlank(type)) {
                            radiotijiao.setChecked(true);
                        } else {
                            radiotijiao.setChecked(false);
                        }
                    } else if (group.equals(rediogroup1)) {
                        updating = true;
                        rediogroup2.clearCheck();
                        updating = false;
                        if (checkedId == radio4.getId()) {
                            type = radio4.getText().toString();
                        } else if (checkedId == radio5.getId()) {
                            type = radio5.getText().toString();
                        } else if (checkedId == radio6.getId()) {
                            type = radio6.getText().toString();
                        }
                        if (TextUtils2.isNotBlank(content) && TextUtils2.isNotBlank(type)) {
                            radiotijiao.setChecked(true);
                        } else {
                            radiotijiao.setChecked(false);
                        }
                    }
                }
            }
        });
        //意见内容
        editVal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, spaces included, is stored in content; submit is checked
                // only if a type is already chosen, and with no type its state is left as is.
                // Emptying the field resets content and unchecks submit.
                if (s != null && s.length() > 0) {
                    content = s.toString() + "";
                    if (TextUtils2.isNotBlank(type)) {
                        radiotijiao.setChecked(true);
                    }
                } else {
                    content = "";
                    radiotijiao.setChecked(false);
                }
            }
        });
    }

    //返回
    @OnClick(R.id.myactionbar_back)
    public void imgClose() {
        AppUtils.finishWithAnimation(this);
    }

    //提交意见反馈
    @OnClick(R.id.yjfk_btngo)
    public void tiJyjOnClick() {
        // Type is checked first, so with both missing only the type prompt shows. Each failure
        // unchecks submit, undoing the check the tap itself made.
        if (TextUtils2.isBlank(type)) {
            AppUtils.showToast(context, "请选择意见类型");
            radiotijiao.setChecked(false);
        } else if (TextUtils2.isBlank(editVal.getText().toString())) {
            AppUtils.showToast(context, "请填写您的意见");
            radiotijiao.setChecked(false);
        } else {
            submitFeedback();
        }
    }

    //反馈接口
    private void submitFeedback() {
        // Same signing scheme as the config request: entries ordered by the TreeMap, a digest of
        // the joined entries plus the secret, uppercased and added as sign last.
        TreeMap<String, Object> params = new TreeMap();
        // 公共参数
        params.put("service", "User.subFeedback");
        params.put("type", "" + type);
        params.put("user_id", "" + SharedPrefsUtils.getString2("userid"));
        params.put("content", "" + editVal.getText().toString());
        params.put("product_id", "" + MyApplication.productId);
        params.put("channel_id", "" + MyApplication.channelId);
        // Each value is turned into a String with "" +; the qq entry is sent even when the field
        // is empty.
        params.put("qq", "" + yjfkqqEditval.getText().toString());
        // 生成签名值
        String signRet = SignUtils.digest(AppUtils.joinMapEntries(params) +
                MyApplication.signSecret);
        if (TextUtils2.isNotBlank(signRet)) {
            params.put("sign", signRet.toUpperCase());
        }
        HttpManager.newRequestBuilder()
                .url(MyApplication.apiSecureBaseUrl)
                .params(params)
                .build()
                .execute(new HttpCallback2() {
                             @Override
                             public void onBefore(Request request, int id) {
                                 super.onBefore(request, id);
                                 // The loading dialog is created once through
                                 // AppUtils.showDefaultRefresh and reshown on later submits, so
                                 // repeated submits reuse one instance.
                                 if (loadingDialog == null) {
                                     loadingDialog = AppUtils.showDefaultRefresh(context);
                                 } else {
                                     loadingDialog.show();
                                 }
                             }

                             @Override
                             public void onSuccess(String response, int id) {
                                 try {
                                     if (loadingDialog != null) {
                                         loadingDialog.dismiss();
                                     }
                                     JSONObject jobject = new JSONObject(response);
                                     String state = TextUtils2.getStringValue(jobject, "ret");
                                     // Only ret "200" opens the success dialog; any other ret just
                                     // closes the loading dialog, leaving the form and submit
                                     // state as they were.
                                     if (state.equals("200")) {
                                         showSuccessDialog();
                                     }
                                 } catch (JSONException e) {
                                     // A reply that is not valid JSON gets the same toast as a
                                     // network failure.
                                     e.printStackTrace();
                                     AppUtils.showToast(context, "网络不佳，请稍后重试");
                                 }
                             }

                             @Override
                             public void onFailure(Call call, Exception e, int id) {
                                 // The loading dialog is dismissed before the toast so the form
                                 // can be used again.
                                 if (loadingDialog != null) {
                                     loadingDialog.dismiss();
                                 }
                                 AppUtils.showToast(context, "网络不佳，请稍后重试");
                             }
                         }
                );
    }

    //反馈提交弹框提示
    private void showSuccessDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.my_dialog_feedback, null);
        TextView txClose = view.findViewById(R.id.mydialog_feedback_tx_close);
        // The dialog cannot be dismissed by back or by an outside touch, so its close text is the
        // only way out, and that also finishes the activity.
        final Dialog dialog = AppUtils.createDialog(view, context, R.style.tigerDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        txClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the activity finishes so it is not left attached
                // to a closing window.
                dialog.dismiss();
                AppUtils.finishWithAnimation(FeedBackActivity.this);
            }
        });
    }
}
