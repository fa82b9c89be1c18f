/*
 * Shows an "about us" screen whose logo, heading and body text come from the server. getLayoutId
 * names the layout, initView sets the fixed action-bar title and keeps the activity as context,
 * and initData starts one signed request for the config. If the reply's ret is "200", each view is
 * filled from the data object only when its value is non-blank; any other reply, a parse error or
 * a failed call leaves the layout as it was. The back view closes the screen.
 */
package com.valvotra.nuanxindjkb.activity.personal;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvotra.nuanxindjkb.R;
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
 * 关于我们
 */
public class AboutUsMyActivity extends BaseActivity {
    @Bind(R.id.aboutas_fragment_nytext)
    TextView myaboutText;
    @Bind(R.id.aboutas_fragment_nytextitle)
    TextView mytitlevaltx;//标题
    @Bind(R.id.about_us_phoneimg)//logo
    SimpleDraweeView aboutusImg;
    @Bind(R.id.myactionbar_titile)//标题
    TextView aboutusTitle;
    /**
     * Set in initView and read by loadConfigInfo for the version name, so it stays null until
     * initView has run.
     */
    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.about_us_my_activity;
    }

    @Override
    protected void initView() {
        context=this;
        aboutusTitle.setText("关于我们");

    }

    @Override
    protected void initData() {
        loadConfigInfo();
    }

    //获取 关于我们 参数
    private void loadConfigInfo() {
        // A TreeMap iterates its keys in ascending order, so the entries are walked for signing in
        // the same order no matter the order they are put in here.
        TreeMap<String, Object> params = new TreeMap();
        params.put("service", "User.getConfigInfo");
        params.put("product_id", "" + MyApplication.productId);
        params.put("channel_id", "" + MyApplication.channelId);
        params.put("version", "" + AppUtils.getVersionName(context));
        //生成 签名值
        String signRet = SignUtils.digest(AppUtils.joinMapEntries(params) +
                MyApplication.signSecret);
        // The signature is computed over the other entries plus the shared secret and only then
        // added as "sign", so it is not part of its own input; a blank digest sends the request
        // with no sign entry at all.
        if (TextUtils2.isNotBlank(signRet)) {
            params.put("sign", signRet.toUpperCase());
        }
        HttpManager.newRequestBuilder()
                .url(MyApplication.apiSecureBaseUrl)
                .params(params)
                .build()
                .execute(new HttpCallback2() {
                             @Override
                             public void onSuccess(String response, int id) {
                                 try {
                                     Log.i("myCountInfoTask", "关于我们参数：" + response);
                                     JSONObject jobject = new JSONObject(response);
                                     String ret = TextUtils2.getStringValue(jobject,"ret");
                                     // Any ret other than "200" leaves the views untouched; each
                                     // value below is applied only when non-blank, so an empty
                                     // server field keeps the layout's default content.
                                     if (ret.equals("200")) {//成功
                                         JSONObject data = TextUtils2.getJsonObjectValue(jobject, "data");
                                         if (TextUtils2.isNotBlank(TextUtils2.getStringValue(data, "logo")) && mytitlevaltx != null) {//logo
                                             // Fresco's SimpleDraweeView loads and shows the image
                                             // found at the parsed URI.
                                             aboutusImg.setImageURI(Uri.parse(TextUtils2.getStringValue(data, "logo")));
                                         }
                                         if (TextUtils2.isNotBlank(TextUtils2.getStringValue(data, "title")) && mytitlevaltx != null) {//标题
                                             mytitlevaltx.setText(TextUtils2.getStringValue(data, "title"));
                                         }
                                         if (TextUtils2.isNotBlank(TextUtils2.getStringValue(data, "description")) && myaboutText != null) {//内容
                                             myaboutText.setText(TextUtils2.getStringValue(data, "description"));
                                         }
                                     }
                                 } catch (JSONException e) {
                                     e.printStackTrace();
                                 }
                             }

                             @Override
                             public void onFailure(Call call, Exception e, int id) {
                             }
                         }
                );
    }

    //返回
    @OnClick(R.id.myactionbar_back)
    public void btnAboutOnClick() {
        finish();
        AppUtils.applyBackTransition(this);
    }
}
