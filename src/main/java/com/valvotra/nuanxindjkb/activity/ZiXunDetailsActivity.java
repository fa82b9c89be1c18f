/*
 * Loads one news article by id and renders it. initView takes the id from the "myids" extra, and
 * initData sends one signed News.detail request. The callback fills in the title, time and view
 * count, then turns the "content" array into an HTML page in htmlContent and loads it into the
 * WebView. A progress dialog covers the request; the scroll view is hidden on failure and shown on
 * success.
 */
package com.valvotra.nuanxindjkb.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.base.BaseActivity;
import com.valvotra.nuanxindjkb.dialog.LargeProgressDialog;
import com.valvotra.nuanxindjkb.http.HttpManager;
import com.valvotra.nuanxindjkb.http.callback.HttpCallback2;
import com.valvotra.nuanxindjkb.utils.AppUtils;
import com.valvotra.nuanxindjkb.utils.MyApplication;
import com.valvotra.nuanxindjkb.utils.SignUtils;
import com.valvotra.nuanxindjkb.utils.TextUtils2;

import java.net.URL;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZiXunDetailsActivity extends BaseActivity {

    @Bind(R.id.myactionbar_titile)
    TextView mytitle;
    @Bind(R.id.zixun_details_titles)
    TextView titles;
    @Bind(R.id.zixun_details_times)
    TextView times;
    @Bind(R.id.zixun_details_times2)
    TextView times2;
    @Bind(R.id.zixun_details_content)
    WebView contenttv;
    @Bind(R.id.myzixun_details_scl)
    ScrollView myscl;
    private Context context;
    /**
     * Created on the first request and reused after that; both onError and onResponse dismiss it.
     */
    private LargeProgressDialog loadingDialog;

    private String newsId = "";//新闻id
    /**
     * Starts with the opening tags; the response appends one element per content item and then the
     * closing tags.
     */
    private String htmlContent = "<html><head><title></title></head><body>";//网页内容


    @OnClick(R.id.myactionbar_back)//返回按钮
    public void myclick() {
        AppUtils.finishWithAnimation(ZiXunDetailsActivity.this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zixun_details_activity;
    }

    @Override
    protected void initView() {
        context = this;
        mytitle.setText("文章详情");

        // Sent as ""+newsId, so a missing extra goes out as the text "null".
        newsId = getIntent().getStringExtra("myids");

    }

    @Override
    protected void initData() {
        requestDetail();
    }


    /**
     * 资讯详情
     */
    private void requestDetail() {
        // Signed the same way as the list request: the TreeMap holds id and service in key order,
        // and the digest of the joined entries plus signSecret is taken before sign is added.
        final TreeMap<String, String> params = new TreeMap<>();
        params.put("service", "News.detail");
        params.put("id", "" + newsId);
        Log.i("myCountInfoTask", "资讯详情接口map：" + params);

        String signs = AppUtils.joinMapEntries(params) + MyApplication.signSecret;
        String sign = SignUtils.digest(signs);
        if (TextUtils2.isNotBlank(sign)) {
            params.put("sign", sign.toUpperCase());
        }
        HttpManager.newRequestBuilder().url(MyApplication.apiSecureBaseUrl).params(params)
                .build()
                .execute(new HttpCallback2() {

                    @Override
                    public void onBefore(Request request, int id) {
                        // The first call creates and shows the dialog through showDefaultRefresh;
                        // later calls show the same instance again.
                        if (loadingDialog == null) {
                            loadingDialog = AppUtils.showDefaultRefresh(context);
                        } else {
                            loadingDialog.show();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // The scroll view is made visible only on a "200" response, so after a
                        // failure the empty fields stay hidden.
                        AppUtils.setInvisible(myscl);
                        AppUtils.showToast(context, "获取数据失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("myCountInfoTask", "资讯详情接口response：" + response);
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String ret = TextUtils2.getStringValue(jsonObject, "ret");
                            if (ret.equals("200")) {
                                AppUtils.setVisible(myscl);
                                JSONObject dataObject = TextUtils2.getJsonObjectValue(jsonObject, "data");//主要数据
                                titles.setText(TextUtils2.getStringValue(dataObject, "title"));//标题
                                times.setText(TextUtils2.getStringValue(dataObject, "createtime"));//时间
                                times2.setText(TextUtils2.getStringValue(dataObject, "view"));//阅读次数
                                JSONArray contentArray = TextUtils2.getJsonArrayValue(dataObject, "content");//图文数组
                                if (contentArray != null && contentArray.length() > 0) {
                                    for (int j = 0; j < contentArray.length(); j++) {
                                        // Each entry is cast to String, and blank entries are
                                        // skipped.
                                        String item = (String) contentArray.get(j);
                                        if (TextUtils2.isNotBlank(item)) {

                                            if (item.length() > 4 && item.substring(0, 4).equals("http")) {
                                                htmlContent += "<br><img src=\"" + TextUtils.htmlEncode(item) + "\" />";
                                            } else {
                                                htmlContent += "<p><font color=\"#000000\" size=12px>" + TextUtils.htmlEncode(item) + "</font></p>";
                                            }

                                        }
                                    }
                                }
                                // The closing tags are added even when content is missing or
                                // empty, which leaves an empty body.
                                htmlContent += "</body></html>";
                                Log.i("myCountInfoTask", "资讯详情接口myContent：" + htmlContent);

                                // The settings are applied just before loading: JavaScript is on,
                                // layout is single-column with smaller text, and the wide viewport
                                // with overview mode scales the page to the screen width, with
                                // zoom allowed.
                                contenttv.getSettings().setJavaScriptEnabled(true);//支持Javascript
                                contenttv.setWebChromeClient(new WebChromeClient());
                                contenttv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                                contenttv.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
                                contenttv.getSettings().setAllowFileAccess(true);
                                contenttv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                                contenttv.getSettings().setSupportZoom(true); //支持缩放
                                contenttv.getSettings().setSupportMultipleWindows(false);
                                contenttv.getSettings().setUseWideViewPort(true);
                                contenttv.getSettings().setLoadWithOverviewMode(true);
                                contenttv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY); // 滚动条风格
                                contenttv.setHorizontalScrollBarEnabled(false);
                                // The image entries are absolute http URLs, so they load even
                                // though the base URL is null.
                                contenttv.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);

                            } else {
                                // For a ret other than "200", the server's msg is shown as a
                                // toast; ""+ turns a null msg into "null". The dialog is already
                                // dismissed, and the scroll view's visibility is left as it was.
                                AppUtils.showToast(context, TextUtils2.getStringValue(jsonObject, "msg") + "");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse failure goes through onError, which hides the scroll view
                            // and shows the failure toast.
                            onError(null, e, id);
                        }
                    }
                });
    }


    /**
     * Opens the source URL, builds a Drawable from the stream on the calling thread and returns
     * it; any exception, such as a malformed URL or a failed read, yields null.
     */
    final Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable;
            try {
                drawable = Drawable.createFromStream(new URL(source).openStream(), "");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            // A Drawable draws nothing until it has bounds, so it is given its intrinsic size; for
            // example, a 300x200 image gets bounds (0, 0, 300, 200).
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }
    };
}
