/*
 * Shows one loan product's details fetched from the server and lets a logged-in user submit an
 * application for it. initData stores the product id from the launching intent, and
 * requestProductDetails, started from loadData and reloadBtn, sends it and switches between the
 * loading, error and content layouts. A successful response fills the views, and its deadline
 * options fill deadlineList, which initDeadlinePopup turns into a bottom popup list that writes
 * the picked value into tv_deadline. applyImmediatelyBtnOnClick reads the amount, deadline and
 * title back from the views and passes them to createLoanRecord, which opens
 * ProductWebViewActivity with the url the server returns. Both requests build a sorted parameter
 * map and sign it the same way.
 */
package com.valvotra.nuanxindjkb.activity.creditcard;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.activity.personal.LoginActivity;
import com.valvotra.nuanxindjkb.adapter.CommonAdapter;
import com.valvotra.nuanxindjkb.adapter.CommonViewHolder;
import com.valvotra.nuanxindjkb.adapter.ItemConverter;
import com.valvotra.nuanxindjkb.appcache.SharedPrefsUtils;
import com.valvotra.nuanxindjkb.base.BaseActivity;
import com.valvotra.nuanxindjkb.dialog.LoadingDialog;
import com.valvotra.nuanxindjkb.http.HttpManager;
import com.valvotra.nuanxindjkb.http.callback.HttpCallback2;
import com.valvotra.nuanxindjkb.myview.GlideCornersTransformUtil;
import com.valvotra.nuanxindjkb.myview.MyListView;
import com.valvotra.nuanxindjkb.myview.DeadlinePopupWindow;
import com.valvotra.nuanxindjkb.myview.PopupClickListener;
import com.valvotra.nuanxindjkb.utils.MyApplication;
import com.valvotra.nuanxindjkb.utils.SignUtils;
import com.valvotra.nuanxindjkb.utils.AppUtils;
import com.valvotra.nuanxindjkb.utils.TextUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品详情界面
 */
public class ProductDetailsActivity extends BaseActivity {

    /**
     * The request callbacks toggle this layout together with the loading layout and rl_whole_ui;
     * its reload button calls reloadBtn.
     */
    @Bind(R.id.prodect_detials_nomessage_error_relayout)//无数据（无网络）显示错误布局
    RelativeLayout myErrorRelativelayout;

    @Bind(R.id.prodect_detials_loading_relayout)//数据正在加载中的布局
    RelativeLayout myLoadingRelativelayout;

    @Bind(R.id.iv_logo)
    ImageView iv_logo;

    @Bind(R.id.tv_title)
    TextView tv_title;

    @Bind(R.id.tv_repayment)
    TextView tv_repayment;

    @Bind(R.id.tv_apply_num)
    TextView tv_apply_num;

    @Bind(R.id.tv_price_range)
    TextView tv_price_range;

    @Bind(R.id.tv_time_range)
    TextView tv_time_range;

    @Bind(R.id.tv_rate)
    TextView tv_rate;

    @Bind(R.id.tv_loan_time)
    TextView tv_loan_time;

    /**
     * Prefilled from the response's default_money and read back as the money parameter when the
     * user applies.
     */
    @Bind(R.id.et_default_money)
    EditText et_default_money;

    /**
     * Starts with the first deadline from the response and is replaced by the user's pick from the
     * popup; its text becomes the deadline parameter.
     */
    @Bind(R.id.tv_deadline)
    TextView tv_deadline;

    @Bind(R.id.tv_apply_info)
    TextView tv_apply_info;

    @Bind(R.id.tv_requirement)
    TextView tv_requirement;

    /**
     * Serves only as the anchor view passed to showAtLocation when the deadline popup opens.
     */
    @Bind(R.id.product_details_countrelayout)
    LinearLayout mylinlayout;

    @Bind(R.id.tv_head_title)
    TextView tv_head_title;

    @Bind(R.id.rl_whole_ui)
    RelativeLayout rl_whole_ui;

    /**
     * Sent as id in the detail request and as prod_id in the loan record request; if the intent
     * lacks the extra it stays null and "" + null sends the text "null".
     */
    private String productId;

    /**
     * Taken from the detail response and sent back unchanged as deadline_type in createLoanRecord;
     * it stays null until a successful detail response arrives.
     */
    private String deadlineType;

    private Context activityContext;

    /**
     * Filled from the response's deadline array and passed to deadlineAdapter, which supplies the
     * popup list rows.
     */
    private List<String> deadlineList = new ArrayList<>();


    /**
     * Stays null until a response with at least one deadline arrives, which is why
     * showQxpopuwindows checks it before showing.
     */
    private DeadlinePopupWindow deadlinePopup;

    /**
     * 截至适配器
     */
    private CommonAdapter deadlineAdapter;

    // 配合进度条使用
    private LoadingDialog loadingDialog;

    /**
     * Bound to the back arrow; finishes the activity through AppUtils with its exit animation.
     */
    @OnClick(R.id.iv_back)
    public void closeMyActivity() {
        AppUtils.finishWithAnimation(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_detail;
    }

    /**
     * Keeps the activity as activityContext so the anonymous callbacks and listeners can use it
     * for toasts, inflation and intents, where this would refer to the anonymous object.
     */
    @Override
    protected void initData() {
        activityContext = this;
        Intent intent = getIntent();
        productId = intent.getStringExtra("myproductid");
    }

    @Override
    protected void loadData() {
        requestProductDetails();
    }

    /**
     * Shows only the loading layout before repeating the request, so the onError or onResponse
     * callback decides what becomes visible next.
     */
    @OnClick(R.id.error_btn_cxjz)
    public void reloadBtn() {
        AppUtils.setGone(myErrorRelativelayout);
        AppUtils.setGone(rl_whole_ui);
        AppUtils.setVisible(myLoadingRelativelayout);
        requestProductDetails();
    }

    private void requestProductDetails() {

        // A TreeMap keeps the keys in sorted order, so the entries handed to joinMapEntries for
        // signing come out in the same order whatever order they were put in.
        TreeMap<String, String> myMap = new TreeMap<>();
        myMap.put("service", "Prod.getProdInfo");
        myMap.put("id", "" + productId);
        myMap.put("product_id", "" + MyApplication.productId);
        myMap.put("channel_id", "" + MyApplication.channelId);
        // user_id is added only when a stored user id is not blank; because sign is computed
        // afterwards, it covers whichever keys are present.
        if (TextUtils2.isNotBlank("" + SharedPrefsUtils.getString2("userid"))) {
            myMap.put("user_id", "" + SharedPrefsUtils.getString2("userid"));
        }
        // The signature is a digest of the joined entries followed by signSecret; sign is added
        // after the digest and upper-cased, so it is never part of its own input.
        String sign = SignUtils.digest(AppUtils.joinMapEntries(myMap) + MyApplication.signSecret);
        if (TextUtils2.isNotBlank(sign)) {
            myMap.put("sign", sign.toUpperCase());
        }
        HttpManager.newRequestBuilder()
                .url(MyApplication.apiSecureBaseUrl)
                .params(myMap)
                .build()
                .execute(new HttpCallback2() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On any transport error only the error layout remains, and its button
                        // offers the retry through reloadBtn.
                        AppUtils.setGone(myLoadingRelativelayout);
                        AppUtils.setGone(rl_whole_ui);
                        AppUtils.setVisible(myErrorRelativelayout);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The content layout is shown as soon as any response arrives, before
                            // ret is checked.
                            AppUtils.setGone(myLoadingRelativelayout);
                            AppUtils.setGone(myErrorRelativelayout);
                            AppUtils.setVisible(rl_whole_ui);
                            Log.e("请求产品详情数据:", response);
                            JSONObject jsonObject = new JSONObject(response);
                            // ret is compared as the string "200"; any other value shows the
                            // server's msg as a toast and leaves the detail views unchanged.
                            if ("200".equals(TextUtils2.getStringValue(jsonObject, "ret"))) {
                                JSONObject dataJsonObject = TextUtils2.getJsonObjectValue(jsonObject, "data");
                                String logo = "" + TextUtils2.getStringValue(dataJsonObject, "logo");//产品logo
                                String applyNum = "" + TextUtils2.getStringValue(dataJsonObject, "apply_num");//申请人数
                                String name = "" + TextUtils2.getStringValue(dataJsonObject, "name");//产品名称
                                String repayment = "" + TextUtils2.getStringValue(dataJsonObject, "repayment");//还款方式
                                String priceRange = "" + TextUtils2.getStringValue(dataJsonObject, "price_range");//可贷范围
                                String timeRange = "" + TextUtils2.getStringValue(dataJsonObject, "time_range");//期限范围
                                String rate = "" + TextUtils2.getStringValue(dataJsonObject, "rate");//参考利率
                                String loanTime = "" + TextUtils2.getStringValue(dataJsonObject, "loan_time");//放款时间
                                // Kept on the activity rather than a local because
                                // createLoanRecord sends it later.
                                deadlineType = "" + TextUtils2.getStringValue(dataJsonObject, "deadline_type");//期限类型
                                //设置图片和详细文字
                                Glide.with(ProductDetailsActivity.this).load(logo).error(R.mipmap.error_logo).centerCrop().transform(new GlideCornersTransformUtil(ProductDetailsActivity.this)).into(iv_logo);
                                tv_title.setText(name);
                                tv_apply_num.setText("" + applyNum);
                                tv_repayment.setText("还款方式:  " + repayment);
                                tv_price_range.setText("可贷" + priceRange);
                                tv_rate.setText("参考利率" + rate);
                                tv_time_range.setText("期限范围" + timeRange);
                                tv_loan_time.setText("放款时间" + loanTime);
                                String default_money = "" + TextUtils2.getStringValue(dataJsonObject, "default_money");
                                // Only a non-blank default amount is written; setSelection moves
                                // the cursor to the end, so "5000" puts it at position 4.
                                if (TextUtils2.isNotBlank(default_money)) {
                                    et_default_money.setText("" + default_money);
                                    et_default_money.setSelection(default_money.length());
                                }
                                JSONArray deadlineArrays = TextUtils2.getJsonArrayValue(dataJsonObject, "deadline");//期限
                                // The first entry becomes the initially shown deadline, every
                                // entry is appended to deadlineList, and the popup is built only
                                // when the array is non-empty.
                                if (null != deadlineArrays && deadlineArrays.length() > 0) {
                                    tv_deadline.setText("" + deadlineArrays.get(0));
                                    for (int k = 0; k < deadlineArrays.length(); k++) {
                                        // Each entry is cast directly to String, so the array
                                        // entries are expected to be JSON strings.
                                        String deadlineStr = (String) deadlineArrays.get(k);
                                        deadlineList.add(deadlineStr);
                                    }
                                    initDeadlinePopup();
                                }
                                JSONArray applyInfoArrays = TextUtils2.getJsonArrayValue(dataJsonObject, "apply_info");
                                if (null != applyInfoArrays && applyInfoArrays.length() > 0) {
                                    // Each entry is followed by a CRLF, so ["a","b"] becomes
                                    // "a\r\nb\r\n" and the text ends with a line break.
                                    String applyInfoStr = "";
                                    for (int k = 0; k < applyInfoArrays.length(); k++) {
                                        applyInfoStr += ((String) applyInfoArrays.get(k)) + "\r\n";
                                    }
                                    if (null != tv_apply_info) {
                                        tv_apply_info.setText(applyInfoStr);
                                    }
                                }
                                JSONArray requirementArrays = TextUtils2.getJsonArrayValue(dataJsonObject, "requirement");
                                if (null != requirementArrays && requirementArrays.length() > 0) {
                                    String requirementStr = "";
                                    for (int k = 0; k < requirementArrays.length(); k++) {
                                        requirementStr += ((String) requirementArrays.get(k)) + "\r\n";
                                    }
                                    if (null != tv_requirement) {
                                        tv_requirement.setText(requirementStr);
                                    }
                                }
                            } else {
                                AppUtils.showToast(activityContext, "" + TextUtils2.getStringValue(jsonObject, "msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Builds the deadline popup from deadlineList. Close and cancel views are bound on the popup,
     * and tapping a list row writes that deadline into tv_deadline and dismisses.
     */
    private void initDeadlinePopup() {
        View listviewlayout = LayoutInflater.from(activityContext).inflate(R.layout.qixian_listview_layout, null);
        final MyListView deadlineListView = listviewlayout.findViewById(R.id.qixianlayout_listview);
        // Each row's text view shows the deadline string at that position.
        deadlineAdapter = new CommonAdapter<String>(deadlineList, R.layout.qixian_layout, new ItemConverter() {
            @Override
            public <T> void convert(CommonViewHolder holder, T item, int position) {
                String deadline = (String) item;
                TextView tv = holder.getView(R.id.qixian_layout_text);
                tv.setText(deadline);
            }
        });

        deadlineListView.setAdapter(deadlineAdapter);
        // popupClickListener handles clicks passed on by the popup; the cancel view bound two
        // lines below is the id it dismisses on.
        deadlinePopup = new DeadlinePopupWindow(activityContext, listviewlayout, popupClickListener);
        deadlinePopup.bindCloseView(R.id.qixan_clolse_popuwinds);
        deadlinePopup.bindClickView(R.id.qixian_layout_canceltext);
        deadlinePopup.setAnimationStyle(R.style.mypopwindow_anim_style);
        deadlinePopup.setOutsideTouchable(true);
        //点击增加截至的条目，触发点击事件
        deadlineListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // getItemAtPosition returns the adapter's item, which is the deadline string from
                // deadlineList.
                String deadline = (String) deadlineListView.getItemAtPosition(position);
                tv_deadline.setText("" + deadline);
                deadlinePopup.dismiss();
            }
        });
    }

    @OnClick(R.id.rl_deadline)
    public void showQxpopuwindows() {
        // Before a response with deadlines arrives the popup does not exist, so tapping the
        // deadline row does nothing.
        if (deadlinePopup != null) {
            deadlinePopup.showAtLocation(mylinlayout, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Only the cancel text's id dismisses the popup; any other id reaches default and is ignored.
     */
    PopupClickListener popupClickListener = new PopupClickListener() {
        @Override
        public void onClick(View v) { // 点击监听事件
            switch (v.getId()) {
                case R.id.qixian_layout_canceltext: // 取消
                    deadlinePopup.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    @OnClick(R.id.tv_commit)
    public void applyImmediatelyBtnOnClick() {//申请，发起网络请求，获得连接，进入
        // Without a stored user id the login screen opens and no request is sent.
        if (TextUtils2.isBlank("" + SharedPrefsUtils.getString2("userid"))) {
            Intent intent = new Intent(activityContext,
                    LoginActivity.class);
            startActivity(intent);
            AppUtils.applyForwardTransition(this);
            return;
        }
        String money = et_default_money.getText().toString();
        // The deadline comes from the displayed text, so it is the first response entry unless the
        // user picked another.
        String deadline = TextUtils2.digitsOnly(tv_deadline.getText().toString());
        String loanName = tv_title.getText().toString();
        // A blank amount shows a toast and sends nothing; the amount is not otherwise validated
        // here.
        if(TextUtils2.isNotBlank(money)){
            createLoanRecord(money,deadline,loanName);
        }else{
            AppUtils.showToast(activityContext,"请输入借款金额");
        }
    }

    /**
     * Uses the same sorted map and signing as requestProductDetails; user_id is always added here
     * because the caller has already checked that it is not blank.
     */
    private void createLoanRecord(String money, String deadline, String loanName) {
        TreeMap<String, String> myMap = new TreeMap<>();
        myMap.put("service", "Prod.createSubKey");
        myMap.put("prod_id", "" + productId);
        myMap.put("product_id", "" + MyApplication.productId);
        myMap.put("channel_id", "" + MyApplication.channelId);
        myMap.put("user_id", "" + SharedPrefsUtils.getString2("userid"));
        myMap.put("money", "" + money);
        myMap.put("deadline", "" + deadline);
        myMap.put("loan_name", "" + loanName);
        myMap.put("phone", "" + SharedPrefsUtils.getString2("userphones"));
        myMap.put("deadline_type", "" + deadlineType);
        Log.i("myCountInfoTask","生成一条借款记录的map："+myMap);
        String sign = SignUtils.digest(AppUtils.joinMapEntries(myMap) + MyApplication.signSecret);
        if (TextUtils2.isNotBlank(sign)) {
            myMap.put("sign", sign.toUpperCase());
        }
        HttpManager.newRequestBuilder().url(MyApplication.apiSecureBaseUrl).params(myMap).build().execute(new HttpCallback2() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The loading dialog is created on the first request and reused by later ones.
                if (loadingDialog == null) {
                    loadingDialog = AppUtils.showDefaultRefresh(activityContext);
                } else {
                    loadingDialog.show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport error only closes the dialog and logs; the user sees no message.
                Log.i("myCountInfoTask", "生成一条借款记录的返回错误：");
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    Log.i("myCountInfoTask", "生成一条借款记录的返回："+response);
                    JSONObject jsonObject = new JSONObject(response);
                    // On success the web page opens with the url and loan_name from the response,
                    // not with the locally read title.
                    if ("200".equals(TextUtils2.getStringValue(jsonObject, "ret"))) {
                        JSONObject dataJsonObject = TextUtils2.getJsonObjectValue(jsonObject, "data");
                        String url = TextUtils2.getStringValue(dataJsonObject, "url");
                        String loan_name = TextUtils2.getStringValue(dataJsonObject, "loan_name");
                        startActivity(new Intent(activityContext, ProductWebViewActivity.class).putExtra("detailsurl", "" + url).putExtra("detailsname", "" + loan_name));
                        AppUtils.applyForwardTransition(ProductDetailsActivity.this);
                    } else {
                        AppUtils.showToast(activityContext, "" + TextUtils2.getStringValue(jsonObject, "msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure both prints the trace and shows the user a reload toast.
                    AppUtils.showToast(activityContext, "数据加载失败,请重新加载");
                }

            }
        });

    }

}
