/*
 * Shows a paged list of hot products fetched from a signed HTTP API, behind loading and error
 * layouts. initView inflates the footer, calls loadHomeInfo and installs the scroll listener; a
 * successful "200" reply from loadHomeInfo triggers loadHotList for currentPage. Page 1 builds the
 * adapter in showHotList, and later pages append to the shared hotList and notify it. The scroll
 * view's onBottom raises currentPage and requests the next page, guarded by loadingMore, which
 * hot-list responses and errors reopen. A first-page failure shows the error layout, whose button
 * calls reloadInfo to clear everything and start again at page 1.
 */
package com.valvotra.nuanxindjkb.activity.creditcard;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.base.BaseActivity;
import com.valvotra.nuanxindjkb.adapter.CommonAdapter;
import com.valvotra.nuanxindjkb.adapter.CommonViewHolder;
import com.valvotra.nuanxindjkb.adapter.ItemConverter;
import com.valvotra.nuanxindjkb.http.HttpManager;
import com.valvotra.nuanxindjkb.http.callback.HttpCallback2;
import com.valvotra.nuanxindjkb.model.ClassifyModel;
import com.valvotra.nuanxindjkb.model.HomeHotModel;
import com.valvotra.nuanxindjkb.myview.GlideCornersTransformUtil;
import com.valvotra.nuanxindjkb.myview.MyGridView;
import com.valvotra.nuanxindjkb.myview.MyListView;
import com.valvotra.nuanxindjkb.myview.MyScrollView;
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

public class HomepageActivity extends BaseActivity {

    //首页中请求数据总页数
    private int totalPage = 1;

    private int retryCount = 0;

    //存放推荐网络数据的集合
    private List<ClassifyModel> classifyList = new ArrayList<ClassifyModel>();

    /**
     * The adapter built in showHotList wraps this same list, so items added for later pages show
     * up after notifyDataSetChanged without a new adapter.
     */
    private List<HomeHotModel> hotList = new ArrayList<HomeHotModel>();

    //listview 上拉加载footer布局
    private View footerLayout;
    private View emptyFooterLayout;

    private Handler handler = new Handler();

    /**
     * Its onBottom callback drives paging; it is hidden while loading or after a first-page
     * failure.
     */
    @Bind(R.id.homepage_fragment_borderscrollview)
    MyScrollView homeborderscrollview;

    /**
     * Made visible by reloadInfo and hidden by either request's callbacks.
     */
    @Bind(R.id.homepage_fragment_loading_relayout)
    RelativeLayout loadingRelayout;

    //首页网络异常布局
    @Bind(R.id.homepage_fragment_error_relayout)
    RelativeLayout errorRelayout;

    //中部网格控制
    @Bind(R.id.homepage_fragment_mygridview)
    MyGridView gridView_homepage;

    /**
     * Holds the hot list; footerLayout is added to and removed from it as paging state changes.
     */
    @Bind(R.id.homepage_fragment_mylistview)
    MyListView listView_homepage;


    @Bind(R.id.homepage_main_banner)
    Banner banner;

    private CommonAdapter<String> gridAdapter;

    /**
     * Null until page 1 of the hot list arrives, and replaced on every later page-1 response,
     * which is why callers check it for null.
     */
    private CommonAdapter<String> adapter;

    @Bind(R.id.myactionbar_titile)
    TextView myactionbar_titile;

    private boolean unusedFlag = true;
    // true第一次加载  加载第二页  加载第三页  等等
    // Closed until page 1 of the hot list has arrived, so an early bottom does not raise the page.
    private boolean loadingMore = false;

    /**
     * One-based page sent in the "page" parameter; onBottom increments it before requesting, a
     * failed later page steps it back, and the value 1 decides whether a response builds a new
     * adapter or appends.
     */
    private int currentPage = 1;

    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homepage2;
    }

    @Override
    protected void initData() {
        myactionbar_titile.setText("列表");
    }

    @Override
    protected void initView() {
        // Must be set before the inflate calls below, which take their inflater from it.
        context = this;
        // Attached by showHotList only when more pages exist, and detached when paging runs out or
        // a later page fails.
        footerLayout = LayoutInflater.from(context).
                inflate(R.layout.footer_layout_two, null);

        emptyFooterLayout = LayoutInflater.from(context).
                inflate(R.layout.footer_bga_nomessage, null);
        // Requests start before the scroll listener exists; that is harmless because a bottom
        // event does nothing until a hot-list response opens loadingMore.
        loadHomeInfo();

        setScrollListener();
    }

    @OnClick(R.id.myactionbar_back)
    public void closeMyActivity() {
        AppUtils.finishWithAnimation(HomepageActivity.this);
    }

    /**
     * 重新加载首页数据。
     */
    @OnClick(R.id.error_btn_cxjz)
    public void reloadInfo() {
        // The lists are cleared in place rather than replaced, so the current adapter, which holds
        // hotList itself, shows empty after the notify below.
        if (classifyList != null) {
            classifyList.clear();
        }
        if (hotList != null) {
            hotList.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }

        // Loading is shown and content hidden until one of loadHomeInfo's callbacks swaps the
        // layouts again.
        AppUtils.setVisible(loadingRelayout);
        AppUtils.setGone(errorRelayout);
        AppUtils.setGone(homeborderscrollview);

        // Resetting to 1 makes the next hot-list response build a new adapter in showHotList
        // instead of appending to the old one. Paging stays closed until that page 1 has arrived.
        currentPage = 1;

        loadingMore = false;
        //第一步
        loadHomeInfo();
    }


    private void loadHomeInfo() {
        // TreeMap iterates keys in sorted order, so the joined string that is signed has a fixed
        // order whatever order the puts happen in.
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("service", "Index.index");
        treeMap.put("product_id", MyApplication.productId + "");
        treeMap.put("channel_id", MyApplication.channelId + "");
        // The digest covers the joined parameters followed by MyApplication.signSecret, and is
        // computed before "sign" is added, so the signature is not part of its own input.
        String sign = SignUtils.digest(AppUtils.joinMapEntries(treeMap) + MyApplication.signSecret);

        // If the digest is blank, the request is sent with no "sign" parameter at all.
        if (TextUtils2.isNotBlank(sign)) {
            treeMap.put("sign", sign.toUpperCase());
        }
        Log.e("=======map", treeMap.toString());
        HttpCallback2 httpCallback2 = new HttpCallback2() {
            @Override
            public void onBefore(Request request, int id) {
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("myCountInfoTask", "首页数据请求失败");
                // A failed first request leaves only the error layout, whose button leads to
                // reloadInfo.
                AppUtils.setGone(loadingRelayout);
                AppUtils.setGone(homeborderscrollview);
                AppUtils.setVisible(errorRelayout);

                if (currentPage == 1) {
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Log.i("myCountInfoTask", "请求首页数据：" + response);

                    // The layouts are switched for any reply, even a non-"200" one or one that
                    // fails to parse, so the content view is shown whether or not the hot list is
                    // requested.
                    AppUtils.setGone(loadingRelayout);
                    AppUtils.setGone(errorRelayout);
                    AppUtils.setVisible(homeborderscrollview);

                    JSONObject jsonObject = new JSONObject(response);
                    // "ret" is compared as text, so the value must read exactly "200".
                    String httpInfo = TextUtils2.getStringValue(jsonObject, "ret");
                    if ("200".equals(httpInfo)) {
                        //第二步
                        // The hot list is requested only after this call succeeds, so both
                        // requests never run at the same time.
                        loadHotList();
                    }
                    if (currentPage == 1) {
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        HttpManager.newRequestBuilder().url(MyApplication.apiSecureBaseUrl).params(treeMap).build().execute(httpCallback2);
    }

    private void loadHotList() {
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("service", "Index.hotList");
        treeMap.put("product_id", MyApplication.productId + "");
        treeMap.put("channel_id", MyApplication.channelId + "");
        // For later pages this is the value onBottom has already incremented, so it names the page
        // being fetched.
        treeMap.put("page", currentPage + "");
        String sign = SignUtils.digest(AppUtils.joinMapEntries(treeMap) + MyApplication.signSecret);

        if (TextUtils2.isNotBlank(sign)) {
            treeMap.put("sign", sign.toUpperCase());
        }
        HttpCallback2 httpCallback2 = new HttpCallback2() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("myCountInfoTask", "首页推荐ListView数据请求失败");

                // A failed first page shows the error view, whose button reloads everything. For a
                // later page, undo the increment from onBottom, drop the footer and reopen the gate
                // so scrolling can try again.
                if (currentPage != 1) {
                    // Example: onBottom raised the page from 2 to 3 and page 3 failed, so it
                    // returns to 2 and the next bottom asks for 3 again; the clamp keeps it at 1
                    // or more.
                    currentPage -= 1;
                    if (currentPage < 1) {
                        currentPage = 1;
                    }
                    if (listView_homepage != null) {
                        listView_homepage.removeFooterView(footerLayout);
                    }
                    loadingMore = true;
                    AppUtils.showToast(context, "数据加载失败,请重新加载");
                } else {
                    AppUtils.setGone(loadingRelayout);
                    AppUtils.setGone(homeborderscrollview);
                    AppUtils.setVisible(errorRelayout);
                }
                // Any failure marks the footer as removed, so the next onBottom adds it back
                // before asking again.
                footerState = 0x10;
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // Reset at the start of every reply; a reply that then goes through onError
                    // sets it back to 0x10.
                    footerState = 0x01;
                    Log.i("myCountInfoTask", "首页推荐ListView数据请求:" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    String httpInfo = TextUtils2.getStringValue(jsonObject, "ret");
                    if ("200".equals(httpInfo)) {
                        jsonObject = TextUtils2.getJsonObjectValue(jsonObject, "data");
                        // Refreshed on every reply, so the page limit used by onBottom and the
                        // checks below follows the latest server answer.
                        totalPage = TextUtils2.getIntValue(jsonObject, "total_page");
                        JSONArray listArray = TextUtils2.getJsonArrayValue(jsonObject, "list");
                        if (listArray != null && listArray.length() > 0) {
                            for (int i = 0; i < listArray.length(); i++) {
                                jsonObject = (JSONObject) listArray.get(i);
                                HomeHotModel homeHotModel = new HomeHotModel();
                                // The empty-string concatenation turns a null return into the text
                                // "null", so these fields hold non-null strings.
                                homeHotModel.id = TextUtils2.getStringValue(jsonObject, "id") + "";
                                homeHotModel.title = TextUtils2.getStringValue(jsonObject, "title") + "";
                                homeHotModel.classifyName = TextUtils2.getStringValue(jsonObject, "classify_name") + "";
                                homeHotModel.logo = TextUtils2.getStringValue(jsonObject, "logo") + "";
                                homeHotModel.applyNum = TextUtils2.getStringValue(jsonObject, "apply_num") + "";
                                homeHotModel.rate = TextUtils2.getStringValue(jsonObject, "rate") + "";
                                homeHotModel.rateType = TextUtils2.getStringValue(jsonObject, "rate_type") + "";
                                homeHotModel.maxPrice = TextUtils2.getStringValue(jsonObject, "max_price") + "";
                                homeHotModel.minPrice = TextUtils2.getStringValue(jsonObject, "min_price") + "";
                                homeHotModel.lendingTime = TextUtils2.getStringValue(jsonObject, "lending_time") + "";
                                homeHotModel.deadlineRange = TextUtils2.getStringValue(jsonObject, "deadline_range") + "";
                                hotList.add(homeHotModel);

                            }

                            // Page 1 builds the adapter and opens paging. A page inside the limit
                            // only notifies, for example page 2 of 3. A page past the limit
                            // removes the footer, which happens if this reply lowered total_page
                            // below the page just fetched.
                            if (currentPage == 1) {
                                showHotList();
                                loadingMore = true;
                            } else if (currentPage <= totalPage) {
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                loadingMore = true;

                            } else {
                                listView_homepage.removeFooterView(footerLayout);
                                loadingMore = true;
                            }

                        } else if (currentPage != 1) {
                            // An empty later page is taken as a failed one, so scrolling can ask
                            // again.
                            onError(null, null, id);
                        }
                    } else {
                        // A non-"200" reply follows the error path: the error layout on page 1, or
                        // a step back and a retry gate on later pages.
                        onError(null, null, id);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure is also routed to the error path, with the exception passed
                    // along.
                    onError(null, e, id);
                }
            }
        };
        HttpManager.newRequestBuilder().url(MyApplication.apiSecureBaseUrl).params(treeMap).build().execute(httpCallback2);
    }


    private void showHotList() {

        // The adapter wraps hotList itself, which is why later pages only need
        // notifyDataSetChanged.
        adapter = new CommonAdapter<>(hotList, R.layout.item_lv_recommend,

                new ItemConverter() {

                    @Override
                    public <T> void convert(CommonViewHolder holder, T t, int position) {

                        // The list holds only HomeHotModel items, so the cast matches what
                        // loadHotList adds.
                        final HomeHotModel model = (HomeHotModel) t;
                        LinearLayout linearLayout = holder.getView(R.id.rl_item);
                        ImageView iv_logo = holder.getView(R.id.iv_logo);
                        TextView tv_title = holder.getView(R.id.tv_title);
                        TextView tv_apply = holder.getView(R.id.tv_apply_num);
                        TextView tv_rate = holder.getView(R.id.tv_rate);
                        TextView tv_price = holder.getView(R.id.tv_price_range);

                        // The logo is center-cropped, passed through the corner transform, and
                        // replaced by R.mipmap.error_logo if loading fails.
                        Glide.with(HomepageActivity.this)
                                .load(model.logo)
                                .error(R.mipmap.error_logo)
                                .centerCrop()
                                .transform(new GlideCornersTransformUtil(HomepageActivity.this))
                                .into(iv_logo);

                        tv_title.setText(model.title);
                        tv_apply.setText("申请人数:  " + model.applyNum);
                        // Example: rateType "月" and rate "1.2" show as "月利率:  1.2%".
                        tv_rate.setText(model.rateType + "利率:  " + model.rate + "%");
                        // Example: minPrice "1000" and maxPrice "5000" show as "可贷1000-5000".
                        tv_price.setText("可贷" + model.minPrice + "-" + model.maxPrice);

                        linearLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The product id is passed under the "myproductid" extra.
                                Intent intent = new Intent(HomepageActivity.this, ProductDetailsActivity.class);
                                intent.putExtra("myproductid", model.id + "");
                                startActivity(intent);
                                AppUtils.applyForwardTransition(HomepageActivity.this);
                            }
                        });
                    }
                });
        listView_homepage.setAdapter(adapter);
        // The footer is added only when more pages remain; with totalPage 1 the list gets no
        // footer.
        if (currentPage < totalPage) {
            // The false argument makes the footer row unselectable.
            listView_homepage.addFooterView(footerLayout, null, false);
        }
    }

    /**
     * Set to 0x10 by a failed hot-list request and to 0x01 when a reply arrives; onBottom reads it
     * to decide whether the footer must be added back.
     */
    private int footerState = 0x01;

    private void setScrollListener() {
        homeborderscrollview.setOnBorderListener(new MyScrollView.OnBorderListener() {
            @Override
            public void onBottom() {
                // The gate is closed before anything else, so further bottom events while a page
                // is in flight start no extra requests.
                if (loadingMore) {
                    loadingMore = false;

                    // Example: with totalPage 3, pages 2 and 3 are requested on successive
                    // bottoms; the next bottom gives 4, which takes the else branch.
                    currentPage++;
                    Log.i("myCountInfoTask", "首页滚动到底部:" + totalPage + "  page:" + currentPage);
                    if (currentPage <= totalPage) {
                        // The footer is re-added only after a failure removed it; otherwise it is
                        // still attached.
                        if (footerState == 0x10) {
                            if (listView_homepage != null) {
                                listView_homepage.addFooterView(footerLayout);
                            }
                        }
                        loadHotList();
                    } else {
                        //已经没有更多页
                        listView_homepage.removeFooterView(footerLayout);
                        if (currentPage > 1) {
                            AppUtils.showToast(context, "没有更多数据了");
                        }
                        // The gate stays closed, so reaching the bottom does nothing more until
                        // page 1 is loaded again.
                        loadingMore = false;
                    }
                }
            }
        });
    }
}
