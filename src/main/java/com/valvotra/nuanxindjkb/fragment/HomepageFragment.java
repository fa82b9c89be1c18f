/*
 * Builds a home screen with banner slides, category tiles and a paged list of recommended
 * products. On start it asks the index service for banners and categories. Only after a response
 * whose ret is 200 does it ask the hot-list service for page 1. Every request is a TreeMap of
 * parameters whose joined entries, plus a secret, are digested and added back upper-cased as sign.
 * The fragment switches between a loading layout, an error layout and the scroll view, and the
 * error button's reloadInfo clears the lists and repeats the whole chain. Further pages are
 * requested from the scroll view's bottom callback, which shares page, totalPage, canLoadMore and
 * loadStatus with the hot-list callbacks.
 */
package com.valvotra.nuanxindjkb.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;
import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.activity.creditcard.ProductClassActivity;
import com.valvotra.nuanxindjkb.activity.creditcard.ProductDetailsActivity;
import com.valvotra.nuanxindjkb.activity.homepage.BannerWebViewActivity;
import com.valvotra.nuanxindjkb.adapter.CommonAdapter;
import com.valvotra.nuanxindjkb.adapter.CommonViewHolder;
import com.valvotra.nuanxindjkb.adapter.ItemConverter;
import com.valvotra.nuanxindjkb.appcache.SharedPrefsUtils;
import com.valvotra.nuanxindjkb.base.BaseFragment;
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

/**
 * 首页
 */
public class HomepageFragment extends BaseFragment {

    /**
     * Filled by the generated ViewBinder when the fragment is bound. Its bottom callback, set in
     * setupScrollListener, is what requests further hot-list pages.
     */
    @Bind(R.id.homepage_fragment_borderscrollview)
    MyScrollView homeborderscrollview;
    @Bind(R.id.homepage_fragment_loading_relayout)
    RelativeLayout loadingRelayout;//正在加载页面
    @Bind(R.id.homepage_fragment_error_relayout)
    RelativeLayout errorRelayout;//错误页面
    @Bind(R.id.homepage_main_banner)
    Banner banner;//轮播图
    @Bind(R.id.homepage_fragment_mygridview)
    MyGridView gridView_homepage;//分类信息gridview
    @Bind(R.id.homepage_fragment_mylistview)
    MyListView listView_homepage;//首页热门推荐listview
    /**
     * Created only when page 1 of the hot list arrives and always wraps hotList, so later pages
     * just append to that list and notify this adapter.
     */
    private CommonAdapter<String> recommendAdapter;//首页热门推荐适配器
    /**
     * Rebuilt over the same classifyList each time an index response carries categories.
     */
    private CommonAdapter<String> classifyAdapter;//分类信息适配器
    /**
     * Replaced in full by each index response that has banner entries. Index i here matches index
     * i of bannerProductIds, bannerLinks and bannerTitles.
     */
    private ArrayList<String> bannerImages;
    /**
     * Inflated once in initData and reused. It is added under the list while more pages remain,
     * and removed when paging ends or a later page fails.
     */
    private View footerLoadMoreView;//上拉加载更多
    private View footerNoMessageView;//无更多数据
    /**
     * Starts at 1 and is overwritten by total_page from every hot-list response with ret 200.
     * onBottom compares page against it before requesting.
     */
    private int totalPage = 1;//总页数
    private int state = 0;
    /**
     * Only ever appended to by index responses. reloadInfo clears it first, otherwise a reload
     * would show every category twice.
     */
    private List<ClassifyModel> classifyList = new ArrayList<>();
    /**
     * Accumulates items across all hot-list pages. It is cleared only by reloadInfo.
     */
    private List<HomeHotModel> hotList = new ArrayList<>();
    private Context context;
    private String[] bannerProductIds;
    private String[] bannerLinks;
    private String[] bannerTitles;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homepage;
    }

    @Override
    protected void initView() {
        // The host activity serves as the Context for inflating footers, for the banner's image
        // loader and for toasts.
        context = getActivity();
    }

    @Override
    protected void initData() {
        // Footers are inflated before any request, because the hot-list callbacks and onBottom add
        // and remove them. The scroll listener is attached right away, but canLoadMore keeps it
        // idle until page 1 arrives.
        footerLoadMoreView = LayoutInflater.from(context).inflate(R.layout.footer_layout_two, null);
        footerNoMessageView = LayoutInflater.from(context).inflate(R.layout.footer_bga_nomessage, null);
        loadHomeData();
        setupScrollListener();
    }


    /**
     * Runs from the error page's button. Both lists are emptied and their adapters notified before
     * reloading, because the index and hot-list responses only append to the lists.
     */
    @OnClick(R.id.error_btn_cxjz)
    public void reloadInfo() {
        if (classifyList != null) {
            classifyList.clear();
        }
        if (hotList != null) {
            hotList.clear();
        }
        if (recommendAdapter != null) {
            recommendAdapter.notifyDataSetChanged();
        }
        if (classifyAdapter != null) {
            classifyAdapter.notifyDataSetChanged();
        }
        // Only the loading layout is visible while the chain restarts.
        AppUtils.setVisible(loadingRelayout);
        AppUtils.setGone(errorRelayout);
        AppUtils.setGone(homeborderscrollview);
        // Resetting page to 1 makes the hot-list response rebuild its adapter through
        // setupHotList. It does not just notify the old one. Paging stays closed until that
        // page 1 has arrived.
        page = 1;
        canLoadMore = false;
        loadHomeData();
    }

    /**
     * First request of the chain. A transport failure shows the error layout, and only a response
     * with ret "200" goes on to loadHotList, so paging never starts without a successful index
     * response.
     */
    private void loadHomeData() {
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("service", "Index.index");
        map.put("product_id", "" + MyApplication.productId);
        map.put("channel_id", "" + MyApplication.channelId);
        // The entries are joined in TreeMap key order and the secret is appended before hashing.
        // sign is put into the map only afterwards, so it never takes part in its own digest.
        String sign = SignUtils.digest(AppUtils.joinMapEntries(map) + MyApplication.signSecret);
        if (TextUtils2.isNotBlank(sign)) {
            map.put("sign", sign.toUpperCase());
        }
        Log.e("=======map",map.toString());
        HttpManager.newRequestBuilder().url(MyApplication.apiSecureBaseUrl).params(map).build().execute(new HttpCallback2() {

            @Override
            public void onBefore(Request request, int id) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Any failure of the index request leaves only the error layout visible, and its
                // button calls reloadInfo.
                Log.i("myCountInfoTask", "首页数据请求失败");
                AppUtils.setGone(loadingRelayout);
                AppUtils.setGone(homeborderscrollview);
                AppUtils.setVisible(errorRelayout);
                if (page == 1) {

                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Log.i("myCountInfoTask", "请求首页数据：" + response);
                    // Visibility switches to the content before parsing. A response with another
                    // ret value or unparsable JSON therefore still shows the scroll view, with no
                    // banners, categories or hot list filled in.
                    AppUtils.setGone(loadingRelayout);
                    AppUtils.setGone(errorRelayout);
                    AppUtils.setVisible(homeborderscrollview);
                    JSONObject jsonObject = new JSONObject(response);
                    if ("200".equals(TextUtils2.getStringValue(jsonObject, "ret"))) {
                        JSONObject dataObj = TextUtils2.getJsonObjectValue(jsonObject, "data");
                        JSONArray bannerArray = TextUtils2.getJsonArrayValue(dataObj, "banner");
                        //处理轮播图
                        if (bannerArray != null && bannerArray.length() > 0) {
                            // The arrays are sized from the banner count so that every slide index
                            // has a product id, link and title. The "" + prefix turns a null value
                            // into the text "null" instead of a null entry.
                            bannerImages = new ArrayList<>();
                            bannerProductIds = new String[bannerArray.length()];
                            bannerTitles = new String[bannerArray.length()];
                            bannerLinks = new String[bannerArray.length()];
                            for (int i = 0; i < bannerArray.length(); i++) {
                                JSONObject obj = (JSONObject) bannerArray.get(i);
                                bannerImages.add("" + TextUtils2.getStringValue(obj, "logo"));
                                bannerProductIds[i] = "" + TextUtils2.getStringValue(obj, "prod_id");
                                bannerLinks[i] = "" + TextUtils2.getStringValue(obj, "link");
                                bannerTitles[i] = "" + TextUtils2.getStringValue(obj, "title");
                            }
                            setupBanner();
                        }
                        JSONArray classifyArray = TextUtils2.getJsonArrayValue(dataObj, "classify");
                        //处理分类信息
                        if (classifyArray != null && classifyArray.length() > 0) {
                            // Categories are appended to classifyList, and the grid adapter is
                            // rebuilt over it once the loop ends.
                            for (int i = 0; i < classifyArray.length(); i++) {
                                JSONObject obj = (JSONObject) classifyArray.get(i);
                                ClassifyModel model = new ClassifyModel();
                                model.cid="" + TextUtils2.getStringValue(obj, "cid");
                                model.name="" + TextUtils2.getStringValue(obj, "name");
                                model.logo="" + TextUtils2.getStringValue(obj, "logo");
                                classifyList.add(model);
                            }
                            setupClassifyGrid();
                        }
                        //处理热门推荐
                        loadHotList();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Called for each index response with slides. It configures delay, style, indicator placement,
     * transition and autoplay, loads images with Glide, hands over bannerImages, starts playback
     * and then sets the click listener.
     */
    private void setupBanner() {
        banner.setDelayTime(3000);
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        banner.setImages(bannerImages);
        banner.start();
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // Both defaults stay empty when the link or title array is missing, which sends
                // the tap to the product-details branch.
                String link = "";
                String linkTitle = "";
                if (bannerProductIds != null && bannerProductIds.length > 0) {
                    // The index is read as 1-based: position = 1 selects element 0 of each array.
                    String bannerId = bannerProductIds[position - 1];
                    reportBannerClick(bannerId);
                    if (bannerLinks != null && bannerLinks.length > 0) {
                        link = bannerLinks[position - 1];
                    }
                    if (bannerTitles != null && bannerTitles.length > 0) {
                        linkTitle = bannerTitles[position - 1];
                    }
                    Log.i("myCountInfoTask", "bannerid:" + bannerId + "  mybannerlike:" + link + "  mylikesname:" + linkTitle);
                    if (TextUtils2.isNotBlank(link)) {
                        HomepageFragment.this.startActivity(new Intent(getActivity(), BannerWebViewActivity.class).putExtra("myliks", "" + link).putExtra("mylikesname", "" + linkTitle));
                        AppUtils.applyForwardTransition(getActivity());
                    } else {
                        if (bannerProductIds != null && bannerProductIds.length > 0) {
                            HomepageFragment.this.startActivity(new Intent(getActivity(), ProductDetailsActivity.class).putExtra("myproductid", "" + bannerProductIds[position - 1]));
                            AppUtils.applyForwardTransition(getActivity());
                        }
                    }
                }
            }
        });
    }

    /**
     * Each grid cell shows the category name and loads its logo URI into a SimpleDraweeView. A tap
     * reads the model back through getItemAtPosition and opens the category activity with its cid
     * and name.
     */
    private void setupClassifyGrid() {
        classifyAdapter = new CommonAdapter<>(classifyList, R.layout.item_homepage_gridview, new ItemConverter() {
            @Override
            public <T> void convert(CommonViewHolder holder, T o, int position) {
                ClassifyModel model = (ClassifyModel) o;
                SimpleDraweeView imageView = holder.getView(R.id.homepage_gridview_item_imageview);
                TextView textView = holder.getView(R.id.homepage_gridview_item_textview);
                textView.setText("" + model.name);
                imageView.setImageURI(Uri.parse("" + model.logo));
            }
        });
        gridView_homepage.setAdapter(classifyAdapter);
        gridView_homepage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClassifyModel model = (ClassifyModel) gridView_homepage.getItemAtPosition(position);
                startActivity(new Intent(getActivity(), ProductClassActivity.class)
                        .putExtra("classmyid", "" + model.cid)
                        .putExtra("classmyname", "" + model.name));
                AppUtils.applyForwardTransition(getActivity());
            }
        });
    }

    /**
     * Requests whatever page currently holds. For later pages, onBottom has already raised page
     * and closed canLoadMore, and the callbacks below reopen canLoadMore or roll page back.
     */
    private void loadHotList() {
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("service", "Index.hotList");
        map.put("product_id", "" + MyApplication.productId);
        map.put("channel_id", "" + MyApplication.channelId);
        map.put("page", "" + page);
        String sign = SignUtils.digest(AppUtils.joinMapEntries(map) + MyApplication.signSecret);
        if (TextUtils2.isNotBlank(sign)) {
            map.put("sign", sign.toUpperCase());
        }
        HttpManager.newRequestBuilder().url(MyApplication.apiSecureBaseUrl).params(map).build().execute(new HttpCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // For example, if page 3 fails, page returns to 2, so the next bottom event asks
                // for page 3 again.
                Log.i("myCountInfoTask", "首页推荐ListView数据请求失败");
                // onBottom raised page before this request. A failed later page is rolled back,
                // never below 1, and canLoadMore is reopened so scrolling can retry. A failure on
                // page 1 shows the error page, whose button reloads everything.
                if (page != 1) {
                    page--;
                    if (page <= 1) {
                        page = 1;
                    }
                    if (listView_homepage != null) {
                        listView_homepage.removeFooterView(footerLoadMoreView);
                    }
                    canLoadMore = true;
                    AppUtils.showToast(context, "数据加载失败,请重新加载");
                } else {
                    AppUtils.setGone(loadingRelayout);
                    AppUtils.setGone(homeborderscrollview);
                    AppUtils.setVisible(errorRelayout);
                }
                // Records the failure so that the next onBottom puts back the loading footer
                // removed above.
                loadStatus = 16;
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // Reset on any response, even one that then goes through onError, which sets
                    // 16 again.
                    loadStatus = 1;
                    Log.i("myCountInfoTask", "首页推荐ListView数据请求:" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    if ("200".equals(TextUtils2.getStringValue(jsonObject, "ret"))) {
                        JSONObject dataObj = TextUtils2.getJsonObjectValue(jsonObject, "data");
                        // Read before the list is checked, so even an empty page updates the limit
                        // onBottom uses.
                        totalPage = TextUtils2.getIntValue(dataObj, "total_page");
                        JSONArray array = TextUtils2.getJsonArrayValue(dataObj, "list");
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = (JSONObject) array.get(i);
                                HomeHotModel model = new HomeHotModel();
                                model.id="" + TextUtils2.getStringValue(obj, "id");
                                model.title="" + TextUtils2.getStringValue(obj, "title");
                                model.classifyName="" + TextUtils2.getStringValue(obj, "classify_name");
                                model.logo="" + TextUtils2.getStringValue(obj, "logo");
                                model.applyNum="" + TextUtils2.getStringValue(obj, "apply_num");
                                model.rate="" + TextUtils2.getStringValue(obj, "rate");
                                model.rateType="" + TextUtils2.getStringValue(obj, "rate_type");
                                model.maxPrice="" + TextUtils2.getStringValue(obj, "max_price");
                                model.minPrice="" + TextUtils2.getStringValue(obj, "min_price");
                                model.lendingTime="" + TextUtils2.getStringValue(obj, "lending_time");
                                model.deadlineRange="" + TextUtils2.getStringValue(obj, "deadline_range");
                                hotList.add(model);
                            }
                            // Page 1 builds the adapter, which also decides whether the footer
                            // goes in. Later pages only notify, because the new items were
                            // appended to the list the adapter already holds.
                            if (page == 1) {
                                setupHotList();
                                canLoadMore = true;
                            } else {
                                // page can exceed totalPage here when the server lowers
                                // total_page. For example, page 3 is requested and the response
                                // says 2: the footer is removed, and the next onBottom goes to
                                // page 4, past the limit, and stops.
                                if (page <= totalPage) {
                                    if (recommendAdapter != null) {
                                        recommendAdapter.notifyDataSetChanged();
                                    }
                                    canLoadMore = true;
                                } else {
                                    listView_homepage.removeFooterView(footerLoadMoreView);
                                    canLoadMore = true;
                                }
                            }
                        } else if (page != 1) {
                            // An empty later page is taken as a failed one, so scrolling can ask
                            // again.
                            onError(null, null, id);
                        }
                    } else {
                        // A ret other than "200" is handled like a transport failure: a later page
                        // is rolled back, while page 1 shows the error layout.
                        onError(null, null, id);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unparsable JSON also goes through onError, with the same rollback or error
                    // layout.
                    onError(null, e, id);
                }
            }
        });
    }

    /**
     * Each row shows a HomeHotModel. Glide loads the logo with a rounded-corner transform and an
     * error placeholder, the texts show the applicant count, the rate type with the rate, and the
     * min-max range, and tapping the row opens product details with the item id.
     */
    private void setupHotList() {
        recommendAdapter = new CommonAdapter<>(hotList, R.layout.item_lv_recommend, new ItemConverter() {
            @Override
            public <T> void convert(CommonViewHolder holder, T o, int position) {
                final HomeHotModel hot = (HomeHotModel) o;
                LinearLayout items = holder.getView(R.id.rl_item);
                ImageView logo = holder.getView(R.id.iv_logo);
                TextView title = holder.getView(R.id.tv_title);
                TextView people = holder.getView(R.id.tv_apply_num);
                TextView rate = holder.getView(R.id.tv_rate);
                TextView money = holder.getView(R.id.tv_price_range);
                Glide.with(getActivity()).load(hot.logo).error(R.mipmap.error_logo).centerCrop().transform(new GlideCornersTransformUtil(getActivity())).into(logo);
                title.setText(hot.title);
                people.setText("申请人数:  " + hot.applyNum);
                rate.setText(hot.rateType+"利率:  "+hot.rate+"%");
                money.setText("可贷"+hot.minPrice+"-"+hot.maxPrice);
                items.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
                        intent.putExtra("myproductid", "" + hot.id);
                        startActivity(intent);
                        AppUtils.applyForwardTransition(getActivity());
                    }
                });
            }
        });
        listView_homepage.setAdapter(recommendAdapter);
        // The footer is added only while more pages exist. With totalPage 3 on page 1 it is added;
        // with totalPage 1 the list ends without it. Passing false adds it as not selectable.
        if (page < totalPage) {
            listView_homepage.addFooterView(footerLoadMoreView,null,false);
        }
    }

    private void setupScrollListener() {
        // onBottom raises page and closes canLoadMore before checking anything. Bottom events that
        // arrive while a request is running therefore do nothing, and pages are never skipped.
        homeborderscrollview.setOnBorderListener(new MyScrollView.OnBorderListener() {
            @Override
            public void onBottom() {
                if (canLoadMore) {
                    canLoadMore = false;
                    page++;
                    Log.i("myCountInfoTask", "首页滚动到底部:" + totalPage + "  page:" + page);
                    if (page <= totalPage) {
                        // The footer is re-added only after a failed load, because the failure
                        // path removed it. Otherwise the footer placed by setupHotList stays.
                        if (loadStatus == 16) {
                            if (listView_homepage != null) {
                                listView_homepage.addFooterView(footerLoadMoreView);
                            }
                        }
                        loadHotList();
                    } else {
                        // Past the last page, for example page 4 with totalPage 3, canLoadMore
                        // stays false. Further scrolling then does nothing until page 1 is loaded
                        // again.
                        listView_homepage.removeFooterView(footerLoadMoreView);
                        if (page > 1) {
                            AppUtils.showToast(context, "没有更多数据了");
                        }
                        canLoadMore = false;
                    }
                }
            }
        });
    }

    private Handler handler = new Handler();
    /**
     * 1-based hot-list page number. reloadInfo resets it, onBottom raises it, and the hot-list
     * failure path lowers it, never below 1.
     */
    private int page = 1;
    /**
     * 滑动相关
     */
    private boolean enabled = true;
    // Closed until page 1 of the hot list has arrived, so an early bottom does not raise page.
    private boolean canLoadMore = false;//是否可以加载更多
    /**
     * Set by the hot-list callbacks and read only by onBottom.
     */
    private int loadStatus = 1;//16表示上次加载失败

    /**
     * Reports a banner tap to the server. Both callbacks are empty, so neither the reply nor a
     * failure changes the screen. user_id is put in only when the stored value is non-blank, and
     * it goes in before signing, so the digest covers it.
     */
    private void reportBannerClick(String bannerId) {
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("service", "Index.bannerClick");
        map.put("product_id", "" + MyApplication.productId);
        map.put("channel_id", "" + MyApplication.channelId);
        map.put("id", "" + bannerId);
        if (TextUtils2.isNotBlank("" + SharedPrefsUtils.getString2("userid"))) {
            map.put("user_id", "" + SharedPrefsUtils.getString2("userid"));
        }
        String sign = SignUtils.digest(AppUtils.joinMapEntries(map) + MyApplication.signSecret);
        if (TextUtils2.isNotBlank(sign)) {
            map.put("sign", sign.toUpperCase());
        }
        HttpManager.newRequestBuilder().url(MyApplication.apiSecureBaseUrl).params(map).build().execute(new HttpCallback2() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

            }
        });
    }
}
