/*
 * Shows a paged list of products for one category passed in by Intent, switching between loading,
 * error and list views. initData reads the category id and name and sets the title, and init
 * requests page 1 and installs the pull-to-refresh and load-more listeners. Every request goes
 * through requestProductList, which signs the parameters and posts them, and its callback appends
 * parsed HomeHotModel rows to the shared productList. pageNo and totalPage are shared by the
 * callback and the listeners: refresh and reload reset pageNo to 1 and clear the list, load-more
 * increments it, and a failed later page steps it back. Tapping a row opens ProductDetailsActivity
 * for that product.
 */
package com.valvotra.nuanxindjkb.activity.creditcard;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.adapter.CommonAdapter;
import com.valvotra.nuanxindjkb.adapter.CommonViewHolder;
import com.valvotra.nuanxindjkb.adapter.ItemConverter;
import com.valvotra.nuanxindjkb.base.BaseActivity;
import com.valvotra.nuanxindjkb.http.HttpManager;
import com.valvotra.nuanxindjkb.http.callback.HttpCallback2;
import com.valvotra.nuanxindjkb.model.HomeHotModel;
import com.valvotra.nuanxindjkb.myscrollview.RefreshLayout;
import com.valvotra.nuanxindjkb.myview.GlideCornersTransformUtil;
import com.valvotra.nuanxindjkb.myview.MyListView;
import com.valvotra.nuanxindjkb.utils.AppUtils;
import com.valvotra.nuanxindjkb.utils.MyApplication;
import com.valvotra.nuanxindjkb.utils.SignUtils;
import com.valvotra.nuanxindjkb.utils.TextUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductClassActivity extends BaseActivity {
    @Bind(R.id.prodect_class_loading_relayout)
    RelativeLayout productClassLoadingRelayout;
    @Bind(R.id.prodect_class_nomessage_error_relayout)
    RelativeLayout productClassErrorRelayout;
    @Bind(R.id.product_class_mylistview)
    MyListView productListview;
    @Bind(R.id.product_class_resfreshlayout)
    RefreshLayout myRefreshlayout;
    @Bind(R.id.myactionbar_titile)
    TextView myactitle;

    /**
     * Null until page 1 succeeds and bindAdapter runs, which is why refresh and reload check it
     * before notifying.
     */
    private CommonAdapter<HomeHotModel> adapter;
    /**
     * The one list the adapter shows; responses append to it and refresh or reload clear it, and
     * the view only catches up after notifyDataSetChanged.
     */
    private List<HomeHotModel> productList = new ArrayList<>();
    private Context context;
    private String classId = "";
    private String className = "";
    private int pageNo = 1; //页码
    /**
     * Replaced by total_page from each successful response; load-more stops once pageNo passes it.
     */
    private int totalPage = 1; //总页数

    @OnClick(R.id.myactionbar_back)
    public void closeActivityFinish() {
        AppUtils.finishWithAnimation(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_class;
    }

    @Override
    protected void initData() {
        context = this;
        // A missing extra leaves the field null, and the string concatenations below then turn it
        // into the text "null".
        classId = getIntent().getStringExtra("classmyid");
        className = getIntent().getStringExtra("classmyname");
        myRefreshlayout.setColorSchemeColors(this.getResources().getColor(R.color.mycount_color_blue));
        myactitle.setText(className + "");

    }

    @Override
    protected void init() {
        requestProductList();
        setListeners();
    }

    /**
     * 再次加载
     */
    @OnClick(R.id.error_btn_cxjz)
    public void reloadBtnOnClick() {
        // Clearing first means page 1's result replaces the old rows instead of being added after
        // them.
        if (productList != null)
            productList.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
        AppUtils.setGone(myRefreshlayout);
        AppUtils.setGone(productClassErrorRelayout);
        AppUtils.setVisible(productClassLoadingRelayout);
        pageNo = 1;
        requestProductList();
    }

    private void requestProductList() {
        // TreeMap keeps keys in sorted order, so any walk over the map while signing sees them in
        // the same order whatever order they were put in.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("service", "Prod.getClassifyList");
        map.put("cid", classId + "");
        map.put("product_id", MyApplication.productId + "");
        map.put("channel_id", MyApplication.channelId + "");
        map.put("page", pageNo + "");
        map.put("page_size", "10");
        Log.i("myCountInfoTask", "分类的map:" + map);

        String signs = AppUtils.toJsonString(map);
        // The parameters as JSON plus the shared secret are digested, and the uppercased result is
        // sent as "sign"; it is added after digesting so it is not part of the signed text, and a
        // blank digest sends the request unsigned.
        String signResult = SignUtils.digest(signs + MyApplication.signSecret);
        if (TextUtils2.isNotBlank(signResult)) {
            map.put("sign", signResult.toUpperCase());
        }

        // The callbacks read pageNo when they run, not when the request was sent, so they act on
        // the current page value.
        HttpManager.newRequestBuilder().url(MyApplication.apiSecureBaseUrl).params(map).build().execute(new HttpCallback2() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                if (pageNo == 1) {
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("myCountInfoTask", "分类接口错误:");
                // A page 1 failure swaps to the error view with its reload button; a later page
                // keeps the rows and steps pageNo back so the next load-more asks for the same
                // page, e.g. page 3 fails, pageNo becomes 2, the next onLoad requests 3 again.
                if (pageNo == 1) {
                    AppUtils.setGone(productClassLoadingRelayout);
                    AppUtils.setGone(myRefreshlayout);
                    AppUtils.setVisible(productClassErrorRelayout);
                    myRefreshlayout.setRefreshing(false);
                } else {
                    pageNo -= 1;
                    if (pageNo <= 1)
                        pageNo = 1;
                    myRefreshlayout.setLoading(false);
                }

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Log.i("myCountInfoTask", "请求分类接口数据:" + response);
                    // Any response first shows the list; a non-200 ret then goes through onError,
                    // which switches back to the error view on page 1.
                    AppUtils.setGone(productClassErrorRelayout);
                    AppUtils.setGone(productClassLoadingRelayout);
                    AppUtils.setVisible(myRefreshlayout);
                    JSONObject jsonObject = new JSONObject(response);
                    String ret = TextUtils2.getStringValue(jsonObject, "ret");
                    if ("200".equals(ret)) {
                        JSONObject dataObject = TextUtils2.getJsonObjectValue(jsonObject, "data");
                        totalPage = TextUtils2.getIntValue(dataObject, "total_page");

                        JSONArray recommArray = TextUtils2.getJsonArrayValue(dataObject, "list");
                        if (recommArray != null && recommArray.length() > 0) {
                            for (int i = 0; i < recommArray.length(); i++) {
                                JSONObject recommObject = (JSONObject) recommArray.get(i);
                                HomeHotModel model = new HomeHotModel();
                                model.id = "" + TextUtils2.getStringValue(recommObject, "id");//商品id
                                model.title = "" + TextUtils2.getStringValue(recommObject, "title");//商品名称
                                model.classifyName = "" + TextUtils2.getStringValue(recommObject, "classify_name");//贷款类型
                                model.logo = "" + TextUtils2.getStringValue(recommObject, "logo");//logo
                                model.applyNum = "" + TextUtils2.getStringValue(recommObject, "apply_num");//申请人数
                                model.rate = "" + TextUtils2.getStringValue(recommObject, "rate");//利率
                                model.rateType = "" + TextUtils2.getStringValue(recommObject, "rate_type");//利率类型
                                model.maxPrice = "" + TextUtils2.getStringValue(recommObject, "max_price");//借款额度
                                model.minPrice = "" + TextUtils2.getStringValue(recommObject, "min_price");//借款额度
                                model.lendingTime = "" + TextUtils2.getStringValue(recommObject, "lending_time");//放款时间
                                model.deadlineRange = "" + TextUtils2.getStringValue(recommObject, "deadline_range");//贷款期限
                                productList.add(model);
                            }
                            // Page 1 builds a new adapter, while later pages only notify after
                            // appending to productList. An empty list only ends the refresh or the
                            // load, and a ret other than "200" is handled as in onError.
                            if (pageNo == 1) {
                                bindAdapter();
                                myRefreshlayout.setRefreshing(false);
                            } else {
                                if (pageNo <= totalPage) {
                                    adapter.notifyDataSetChanged();
                                    myRefreshlayout.setLoading(false);
                                }
                            }
                        } else if (pageNo == 1) {
                            myRefreshlayout.setRefreshing(false);
                        } else {
                            myRefreshlayout.setLoading(false);
                        }
                    } else {
                        // A ret other than "200" is handled like a network failure; onError uses
                        // neither the call nor the exception, so nulls are passed.
                        onError(null, null, id);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unparseable JSON is also treated as a failed request.
                    onError(null, e, id);
                }
            }

        });

    }

    private void bindAdapter() {
        // convert fills one row from its HomeHotModel.
        adapter = new CommonAdapter<HomeHotModel>(productList, R.layout.item_lv_recommend, new ItemConverter() {
            @Override
            public <T> void convert(CommonViewHolder holder, T itemData, int position) {
                final HomeHotModel model = (HomeHotModel) itemData;
                LinearLayout hotLayout = holder.getView(R.id.rl_item);
                ImageView loanLogo = holder.getView(R.id.iv_logo);
                TextView loanTitle = holder.getView(R.id.tv_title);
                TextView loanApplyNum = holder.getView(R.id.tv_apply_num);
                TextView loanRate = holder.getView(R.id.tv_rate);
                TextView loanLimit = holder.getView(R.id.tv_price_range);

                // Loads the logo URL, shows error_logo if loading fails, crops it to fill the view
                // and rounds it with the corner transform.
                Glide.with(ProductClassActivity.this)
                        .load(model.logo)
                        .error(R.mipmap.error_logo)
                        .centerCrop()
                        .transform(new GlideCornersTransformUtil(ProductClassActivity.this))
                        .into(loanLogo);
                loanTitle.setText(model.title);
                loanApplyNum.setText("申请人数:  " + model.applyNum);
                // With rate "0.05" this shows the rate type followed by "利率:  0.05%", and the line
                // below shows "可贷1000-5000" for minPrice "1000" and maxPrice "5000".
                loanRate.setText(model.rateType + "利率:  " + model.rate + "%");
                loanLimit.setText("可贷" + model.minPrice + "-" + model.maxPrice);

                // Each listener captures its row's model, so a tap passes that row's product id
                // under the "myproductid" extra.
                hotLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ProductClassActivity.this, ProductDetailsActivity.class);
                        intent.putExtra("myproductid", "" + model.id);
                        startActivity(intent);
                        AppUtils.applyForwardTransition(ProductClassActivity.this);
                    }
                });
            }
        });
        // A new adapter is set on every page 1 success, replacing any previous one over the same
        // list.
        productListview.setAdapter(adapter);
    }

    private void setListeners() {
        myRefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Same reset as reloadBtnOnClick, except the loading view is not shown because the
                // refresh spinner already shows progress.
                if (productList != null)
                    productList.clear();
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                AppUtils.setGone(productClassErrorRelayout);
                AppUtils.setGone(productClassLoadingRelayout);
                pageNo = 1;
                requestProductList();
            }
        });

        myRefreshlayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // E.g. pageNo 1 with totalPage 3 becomes 2 and is requested after a delay; with
                // totalPage 1 it becomes 2, loading stops and a toast says there is no more data,
                // and pageNo stays 2 until a refresh or reload sets it back to 1.
                pageNo += 1;
                if (pageNo <= totalPage) {
                    // The 1000 ms delay runs on the view's thread, and the request uses whatever
                    // pageNo holds when it fires.
                    myRefreshlayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestProductList();
                        }
                    }, 1000);
                } else {
                    myRefreshlayout.setLoading(false);
                    AppUtils.showToast(context, "没有更多数据了");
                }

            }
        });
    }
}
