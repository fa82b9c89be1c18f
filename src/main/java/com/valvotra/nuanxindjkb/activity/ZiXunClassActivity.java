/*
 * Shows a paged list of news items from one category and opens the detail screen for a tapped
 * item. initView reads the category id from the intent, and initData sends requestNews for page 1.
 * Each good response appends its parsed items to newsList, and twoList points at that list once
 * items arrive. setupList builds the adapter and footer wrapper for page 1 and registers the
 * click, pull-to-refresh and load-more listeners. The shared page, totalPage and list fields tie
 * these together: load-more raises page, refresh resets it to 1 and empties the list, and a failed
 * request rolls page back.
 */
package com.valvotra.nuanxindjkb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.base.BaseActivity;
import com.valvotra.nuanxindjkb.http.HttpManager;
import com.valvotra.nuanxindjkb.http.callback.HttpCallback2;
import com.valvotra.nuanxindjkb.model.HomePageModelOne;
import com.valvotra.nuanxindjkb.model.HomePageModelTwo;
import com.valvotra.nuanxindjkb.recyclerview.BaseRecyclerAdapter;
import com.valvotra.nuanxindjkb.recyclerview.RecyclerItemListener;
import com.valvotra.nuanxindjkb.recyclerview.base.RecyclerViewHolder;
import com.valvotra.nuanxindjkb.recyclerview.wrapper.FooterWrapperAdapter;
import com.valvotra.nuanxindjkb.utils.AppUtils;
import com.valvotra.nuanxindjkb.utils.MyApplication;
import com.valvotra.nuanxindjkb.utils.SignUtils;
import com.valvotra.nuanxindjkb.utils.TextUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZiXunClassActivity extends BaseActivity {

    @Bind(R.id.zixun_class_recyclerview2)
    RecyclerView myrecycler;
    @Bind(R.id.zixun_class_pulltoresreshview66)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.myactionbar_titile)
    TextView mytitles;
    private Context context;

    /**
     * adapter renders the items, and footerAdapter wraps it with a footer row. footerAdapter is
     * what the RecyclerView shows, and the end-of-data branch replaces it with a new wrapper.
     */
    private BaseRecyclerAdapter adapter;
    private FooterWrapperAdapter footerAdapter;
    // 页码
    private int page = 1;
    /**
     * Overwritten from "total_page" on each successful response; load-more stops requesting once
     * page goes past it.
     */
    private int totalPage = 1;//总页数
    /**
     * Replaced in initView by the "mcids" intent extra, and requestNews sends it as ""+categoryId,
     * so a missing extra goes out as the text "null".
     */
    private String categoryId = "";//资讯分类id

    private List<HomePageModelOne> oneList = new ArrayList<>();
    /**
     * twoList is null until the first non-empty page arrives, then it is the same list object as
     * newsList, so clearing one clears the other.
     */
    private List<HomePageModelTwo> twoList, newsList = new ArrayList<>();

    @OnClick(R.id.myactionbar_back)//点击返回
    public void closeMyActivity() {
        AppUtils.finishWithAnimation(ZiXunClassActivity.this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zixun_class;
    }

    @Override
    protected void initView() {
        // Kept for Glide in the item adapter's convert.
        context = this;

        categoryId = getIntent().getStringExtra("mcids");
        mytitles.setText("资讯");

    }

    @Override
    protected void initData() {
        // Runs the first request with page = 1 and an empty newsList.
        requestNews();
    }


    /**
     * 资讯列表
     */
    private void requestNews() {
        // TreeMap keeps the keys in ascending order (cid, page, pagesize, service), whatever order
        // they are put in.
        final TreeMap<String, String> params = new TreeMap<>();
        params.put("service", "News.getlist");
        params.put("page", "" + page);
        params.put("cid", "" + categoryId);//分类id
        params.put("pagesize", "10");
        Log.i("myCountInfoTask", "资讯接口map：" + params);

        // The sign is computed before "sign" is put into params, so it never covers itself.
        // signSecret goes after the joined entries.
        String signs = AppUtils.joinMapEntries(params) + MyApplication.signSecret;
        String sign = SignUtils.digest(signs);
        if (TextUtils2.isNotBlank(sign)) {
            // A blank digest leaves the request without a sign; otherwise the digest is sent
            // upper-cased.
            params.put("sign", sign.toUpperCase());
        }
        HttpManager.newRequestBuilder().url(MyApplication.apiSecureBaseUrl).params(params)
                .build()
                .execute(new HttpCallback2() {

                    // Also called from onResponse with call and e null when ret is not "200", or
                    // with the JSONException when parsing fails, so e may be null here.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("myCountInfoTask", "资讯接口错误：" + e);
                        if (page == 1) {
                            page = 1;
                            // A first page that never came gets its list set up, for pull-to-refresh.
                            if (footerAdapter == null) {
                                setupList(newsList);
                            }
                            refreshLayout.setRefreshing(false);
                        } else if (page > 1) {
                            // A failed later page is rolled back so it is asked for again. For
                            // example, if page 3 fails, page drops to 2 and the next load-more
                            // raises it back to 3; the floor keeps page at 1 or more.
                            page--;
                            if (page <= 1) {
                                page = 1;
                            }
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("myCountInfoTask", "资讯接口response：" + response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String ret = TextUtils2.getStringValue(jsonObject, "ret");
                            if ("200".equals(ret)) {
                                JSONObject dataObject = TextUtils2.getJsonObjectValue(jsonObject, "data");
                                totalPage = TextUtils2.getIntValue(dataObject, "total_page");//总页数
                                JSONArray listArray = TextUtils2.getJsonArrayValue(dataObject, "list");
                                if (listArray != null && listArray.length() > 0) {
                                    // The entry's values go into the model through setters as they
                                    // stand: id to setImage, title to setUrl, img to setRemark,
                                    // path to setContent and description to setTitle. convert and
                                    // the click handler read them back through the matching
                                    // getters.
                                    for (int j = 0; j < listArray.length(); j++) {
                                        HomePageModelTwo model = new HomePageModelTwo();
                                        JSONObject listObject = (JSONObject) listArray.get(j);
                                        model.setImage(TextUtils2.getStringValue(listObject, "id"));//新闻id
                                        model.setUrl(TextUtils2.getStringValue(listObject, "title"));//新闻标题
                                        model.setRemark(TextUtils2.getStringValue(listObject, "img"));
                                        model.setContent(TextUtils2.getStringValue(listObject, "path"));
                                        model.setTitle(TextUtils2.getStringValue(listObject, "description"));//详细介绍
                                        // Items are appended, never replaced, so after page 2
                                        // newsList holds pages 1 and 2 in order; only
                                        // pull-to-refresh empties it.
                                        newsList.add(model);
                                    }
                                    twoList = newsList;
                                    if (page == 1) {
                                        // Page 1 gets a fresh adapter over newsList. Later pages
                                        // only grew the same list, so notifying the existing
                                        // wrapper is enough to show the new rows.
                                        setupList(newsList);
                                        refreshLayout.setRefreshing(false);
                                    } else {
                                        if (footerAdapter != null) {
                                            footerAdapter.notifyDataSetChanged();
                                        }
                                        refreshLayout.setRefreshing(false);
                                    }

                                } else {
                                    // An empty page 1 still runs setupList so the listeners exist.
                                    // An empty later page only stops the spinner, and page keeps
                                    // its raised value.
                                    if (page == 1) {
                                        setupList(newsList);
                                        refreshLayout.setRefreshing(false);
                                    } else if (page > 1) {
                                        refreshLayout.setRefreshing(false);
                                    }

                                }
                            } else {
                                // A ret other than "200" is handled like a network failure,
                                // including the page rollback.
                                onError(null, null, id);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onError(null, e, id);
                        }
                    }
                });
    }

    /**
     * Only called for page 1, also when it failed or had no items, so that pull-to-refresh can
     * ask for it again. The item click and pull-to-refresh listeners are registered here.
     */
    private void setupList(List<HomePageModelTwo> newsList) {
        // Each call makes a new layout manager and adapter over the list passed in, which is
        // always newsList in this class.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        myrecycler.setLayoutManager(manager);

        adapter = new BaseRecyclerAdapter<HomePageModelTwo>(this, R.layout.homepage_two_list,
                newsList) {

            @Override
            protected void convert(RecyclerViewHolder holder, HomePageModelTwo model, int position) {

                // homepage_two_tv1 shows getTitle (the "description" value) and homepage_two_tv2
                // shows getUrl (the "title" value). The image loads from getContent (the "path"
                // value) and falls back to error_logo when loading fails.
                holder.setText(R.id.homepage_two_tv1, model.getTitle());
                holder.setText(R.id.homepage_two_tv2, model.getUrl());
                ImageView imageView = (ImageView) holder.getView(R.id.homepage_two_img);
                Glide.with(context).load(model.getContent()).error(R.mipmap.error_logo).into(imageView);// 图片

            }
        };
        // The footer wrapper is what the RecyclerView shows, and it is attached only when newsList
        // holds items.
        if (page == 1) {
            footerAdapter = new FooterWrapperAdapter<>(adapter);
            footerAdapter.setFooterLayout(R.layout.footer_layout);
            setupLoadMore();
            if (newsList.size() > 0 && adapter != null) {
                myrecycler.setAdapter(footerAdapter);
            }
        }

        /**
         * 点击事件
         */
        adapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // position indexes twoList, the same list the adapter shows, and "myids" carries
                // the value stored through setImage, which is the item's "id". Before any item has
                // loaded, twoList is null and taps do nothing.
                if (twoList != null) {

                    ZiXunClassActivity.this.startActivity(new Intent(ZiXunClassActivity.this, ZiXunDetailsActivity.class)
                            .putExtra("myids", "" + twoList.get(position).getImage()));//新闻id
                    AppUtils.applyForwardTransition(ZiXunClassActivity.this);
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });

        /**
         * 下拉刷新
         */
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 500 ms, resets page to 1 and empties the shown list through twoList, then
                // notifies the wrapper so the empty list shows before requestNews refills page 1.
                // If twoList is still null, nothing was ever added, so newsList is already empty.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        page = 1;
                        if (twoList != null) {
                            twoList.clear();
                        }
                        if (oneList != null) {
                            oneList.clear();
                        }
                        if (footerAdapter != null) {
                            footerAdapter.notifyDataSetChanged();
                        }
                        requestNews();
                    }
                }, 500);
            }
        });

    }

    /**
     * 上拉加载更多事件
     */
    private void setupLoadMore() {
        footerAdapter.setLoadMoreListener(new FooterWrapperAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Waits 500 ms and then raises page. While page is still within totalPage, it
                // requests that page after a further 200 ms. For example, with totalPage 3, a
                // load-more on page 3 makes page 4 and takes the end-of-data branch.
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        page++;
                        if (page <= totalPage) {
                            refreshLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    requestNews();
                                }
                            }, 200);
                        } else {
                            // No load-more listener is set on this replacement wrapper; the next
                            // page-1 response builds one with a listener through setupList.
                            footerAdapter = new FooterWrapperAdapter<>(adapter);
                            footerAdapter.setFooterLayout(R.layout.default_loading_finish);
                            myrecycler.setAdapter(footerAdapter);
                            if (twoList != null && twoList.size() > 0) {
                                // Scrolls to index twoList.size(), one past the last item; with 25
                                // items that is position 25.
                                myrecycler.scrollToPosition(twoList.size());
                            }
                            AppUtils.showToast(ZiXunClassActivity.this, "没有更多数据了");
                        }
                    }
                }, 500);
            }
        });

    }

}
