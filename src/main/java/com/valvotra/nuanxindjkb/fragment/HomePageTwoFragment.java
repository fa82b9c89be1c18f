/*
 * Drives a paged news screen. requestNews sends a signed page request, and its callback parses
 * categories into a grid and articles into a footer-wrapped list, switching between the loading,
 * error and content panels. pageNum, totalPage, classList and allTwoItems are shared by the
 * callback, pull-to-refresh and load-more. Page 1 builds both adapters, while later pages only
 * append articles and notify the wrapper. Load-more raises pageNum before it requests, so a failed
 * later page steps it back.
 */
package com.valvotra.nuanxindjkb.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.activity.ZiXunClassActivity;
import com.valvotra.nuanxindjkb.activity.ZiXunDetailsActivity;
import com.valvotra.nuanxindjkb.adapter.CommonAdapter;
import com.valvotra.nuanxindjkb.adapter.CommonViewHolder;
import com.valvotra.nuanxindjkb.adapter.ItemConverter;
import com.valvotra.nuanxindjkb.base.BaseFragment;
import com.valvotra.nuanxindjkb.http.HttpManager;
import com.valvotra.nuanxindjkb.http.builder.RequestBuilder;
import com.valvotra.nuanxindjkb.http.callback.HttpCallback2;
import com.valvotra.nuanxindjkb.model.HomePageModelOne;
import com.valvotra.nuanxindjkb.model.HomePageModelTwo;
import com.valvotra.nuanxindjkb.myview.MyGridView;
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

public class HomePageTwoFragment extends BaseFragment {

    @Bind(R.id.homepage_zixun_linay)
    LinearLayout zixunLinlayout;
    @Bind(R.id.homepage_zixun_linay_err)
    LinearLayout zixunLinlayoutErr;
    @Bind(R.id.homepage_zixun_linay_ok)
    LinearLayout zixunLinlayoutOk;

    @Bind(R.id.homepage_two_recyclerview)
    MyGridView mRecyclerView;//分类列表
    @Bind(R.id.homepage_two_recyclerview2)
    RecyclerView myrecycler;//列表new
    @Bind(R.id.homepage_two_pulltoresreshview66)
    SwipeRefreshLayout refreshLayout;
    private CommonAdapter<String> classAdapter;
    private BaseRecyclerAdapter listAdapter;
    private FooterWrapperAdapter footerAdapter;
    /**
     * Set to allTwoItems once articles parse, so clearing it on refresh empties the list the
     * adapter shows; it is null until the first non-empty page.
     */
    private List<HomePageModelTwo> twoList;
    /**
     * 1-based page sent as the page parameter; load-more raises it before requesting, and a failed
     * later page lowers it again.
     */
    private int pageNum = 1;
    List<String> titles = new ArrayList<>();
    /**
     * Page count from total_page in the last successful response; load-more stops once pageNum
     * passes it.
     */
    private int totalPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_two_fragment;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        requestNews();
    }

    //重新加载
    @OnClick(R.id.error_btn_cxjz)
    public void reloadInfo() {
        AppUtils.setVisible(zixunLinlayout);
        AppUtils.setGone(zixunLinlayoutErr);
        AppUtils.setGone(zixunLinlayoutOk);
        // Clearing the lists and resetting pageNum to 1 means the next success starts the article
        // list afresh instead of appending page 1 to it again.
        if (classList != null) {
            classList.clear();
        }
        if (allTwoItems != null) {
            allTwoItems.clear();
        }
        pageNum = 1;
        requestNews();
    }

    private void requestNews() {
        // A TreeMap keeps the keys sorted, so the same parameters always join into the same string
        // to sign.
        TreeMap<String, String> requestMap = new TreeMap<>();
        requestMap.put("service", "News.index");
        requestMap.put("page", pageNum + "");
        requestMap.put("pagesize", 10 + "");
        Log.i("myCountInfoTask", "资讯接口map：" + requestMap);
        String joinedMapString = AppUtils.joinMapEntries(requestMap);
        // The signature covers the joined parameters followed by the secret; sign is added after
        // joining, so it is not part of its own input, and it is sent only when non-blank.
        String sign = SignUtils.digest(joinedMapString + MyApplication.signSecret);
        if (TextUtils2.isNotBlank(sign)) {
            requestMap.put("sign", sign.toUpperCase());
        }
        final RequestBuilder builder = HttpManager.newRequestBuilder()
                .url(MyApplication.apiSecureBaseUrl)
                .params(requestMap);
        builder.build().execute(new HttpCallback2() {

            @Override
            public void onFailure(Call call, Exception e, int id) {
                // A failed first page shows the error panel, whose button calls reloadInfo.
                if (pageNum == 1) {
                    pageNum = 1;
                    AppUtils.setGone(zixunLinlayout);
                    AppUtils.setVisible(zixunLinlayoutErr);
                    AppUtils.setGone(zixunLinlayoutOk);
                    refreshLayout.setRefreshing(false);
                } else if (pageNum > 1) {
                    // Load-more raised pageNum before asking for this page, so stepping back lets
                    // the next attempt ask for the same page; for example, a failed page 3 leaves
                    // pageNum at 2, and it never drops below 1.
                    pageNum--;
                    if (pageNum <= 1) {
                        pageNum = 1;
                    }
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(String response, int id) {
                Log.i("myCountInfoTask", "资讯接口response：" + response);
                // The content panel is shown for any response, before ret is checked or the JSON
                // is parsed; a ret other than 200 or a malformed body then goes to onFailure.
                AppUtils.setGone(zixunLinlayout);
                AppUtils.setGone(zixunLinlayoutErr);
                AppUtils.setVisible(zixunLinlayoutOk);
                try {
                    JSONObject rootObject = new JSONObject(response);
                    String ret = TextUtils2.getStringValue(rootObject, "ret");
                    // Only ret "200" is parsed; any other value takes the else branch into
                    // onFailure with no exception.
                    if ("200".equals(ret)) {
                        JSONObject dataObject = TextUtils2.getJsonObjectValue(rootObject, "data");
                        // total_page is read again on every successful page, so a changed count
                        // applies to the next load-more.
                        totalPage = TextUtils2.getIntValue(dataObject,"total_page");
                        JSONArray classArray = TextUtils2.getJsonArrayValue(dataObject, "class");
                        if (classArray != null && classArray.length() > 0) {
                            // Each response that carries categories replaces classList with a
                            // fresh list, but the grid is only built from it on page 1.
                            classList = new ArrayList<>();
                            for (int i = 0; i < classArray.length(); i++) {
                                JSONObject object = (JSONObject) classArray.get(i);
                                HomePageModelOne model = new HomePageModelOne();
                                // Fields go into setters with different names: id into subtitle,
                                // icon into title, name into content and path into imageUrl. The
                                // grid shows content as the label and imageUrl as the image, and a
                                // click passes subtitle as the id.
                                model.setSubtitle(TextUtils2.getStringValue(object, "id"));
                                model.setTitle(TextUtils2.getStringValue(object, "icon"));
                                model.setContent(TextUtils2.getStringValue(object, "name"));
                                model.setImageUrl(TextUtils2.getStringValue(object, "path"));
                                classList.add(model);
                            }
                            if(pageNum==1){
                                initClassGrid(classList);
                            }

                        }
                        JSONArray listArray = TextUtils2.getJsonArrayValue(dataObject, "list");
                        if (listArray != null && listArray.length() > 0) {
                            for (int i = 0; i < listArray.length(); i++) {
                                JSONObject object = (JSONObject) listArray.get(i);
                                HomePageModelTwo model = new HomePageModelTwo();
                                // Names shift here too: id into image, title into url, img into
                                // remark, path into content and description into title. Each row
                                // shows url and title and loads content as its image, and a click
                                // passes image as the id.
                                model.setImage(TextUtils2.getStringValue(object, "id"));
                                model.setUrl(TextUtils2.getStringValue(object, "title"));
                                model.setRemark(TextUtils2.getStringValue(object, "img"));
                                model.setContent(TextUtils2.getStringValue(object, "path"));
                                model.setTitle(TextUtils2.getStringValue(object, "description"));
                                allTwoItems.add(model);
                            }
                            twoList = allTwoItems;
                            // Page 1 builds a new adapter over the shared list; later pages reuse
                            // it and only notify the footer wrapper.
                            if(pageNum==1){

                                initTwoList(allTwoItems);
                                refreshLayout.setRefreshing(false);
                            }else{
                                if (footerAdapter != null) {
                                    footerAdapter.notifyDataSetChanged();
                                }
                                refreshLayout.setRefreshing(false);
                            }
                        } else {
                            // An empty first page still calls initTwoList so that refresh gets
                            // wired, but the recycler gets no adapter because the list is empty.
                            if (pageNum == 1) {
                                initTwoList(allTwoItems);
                                refreshLayout.setRefreshing(false);
                            } else if (pageNum > 1) {
                                // An empty later page only stops the spinner; pageNum keeps its
                                // raised value.
                                refreshLayout.setRefreshing(false);
                            }
                        }
                    } else {
                        // Passing a null call and exception reuses the failure path, so a bad ret
                        // shows the error panel on page 1 and steps pageNum back on later pages.
                        onFailure(null, null, id);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON takes the same failure path, passing the parse exception
                    // along.
                    onFailure(null, e, id);
                }
            }


        });

    }
    /**
     * Replaced by a new list on each response that has categories; reloadInfo and refresh clear
     * whichever list it holds at that moment.
     */
    private List<HomePageModelOne> classList=new ArrayList<>();
    private void initClassGrid(List<HomePageModelOne> classList) {
        // Built with a raw CommonAdapter, so the converter receives each element untyped and casts
        // it to HomePageModelOne.
        classAdapter = new CommonAdapter(classList,R.layout.homepage_recylcer_item, new
                ItemConverter() {
                    @Override
                    public <T> void convert(CommonViewHolder helper, T item, int position) {
                        HomePageModelOne model = (HomePageModelOne) item;
                        TextView textView = helper.getView(R.id.homepage_recycler_item_tv);
                        ImageView imageView = helper.getView(R.id.homepage_recycler_item_img);
                        textView.setText(model.getContent());

                        Glide.with(getActivity())
                                .load(model.getImageUrl())
                                .error(R.mipmap.error_logo)
                                .into(imageView);
                    }
                });

        mRecyclerView.setAdapter(classAdapter);
        mRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the element from the grid's adapter; its subtitle
                // holds the category's id field, which is sent as the mcids extra.
                HomePageModelOne item = (HomePageModelOne) mRecyclerView.getItemAtPosition(position);
                startActivity(new Intent(getActivity(), ZiXunClassActivity.class)
                        .putExtra("mcids",""+item.getSubtitle())
                );
                AppUtils.applyForwardTransition(getActivity());
            }
        });

    }

    /**
     * Created once and never reassigned, so page appends, refresh clearing and the list adapter
     * all work on this one list.
     */
    private List<HomePageModelTwo> allTwoItems = new ArrayList<>();
    private void initTwoList(List<HomePageModelTwo> allTwoItems){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        myrecycler.setLayoutManager(layoutManager);
        // The parameter hides the field, but both callers pass the field itself, so the adapter
        // holds the shared list.
        listAdapter = new BaseRecyclerAdapter<HomePageModelTwo>(getActivity(), R.layout.homepage_two_list, allTwoItems) {
            @Override
            protected void convert(RecyclerViewHolder holder, HomePageModelTwo model, int position) {
                holder.setText(R.id.homepage_two_tv1, model.getUrl());
                holder.setText(R.id.homepage_two_tv2, model.getTitle());
                ImageView imageView = (ImageView) holder.getView(R.id.homepage_two_img);

                Glide.with(context).load(model.getContent())
                        .error(R.mipmap.error_logo)
                        .into(imageView);
            }
        };
        // Each page 1 load wraps the new adapter in a fresh footer wrapper with the loading footer
        // and hooks load-more onto it.
        if (pageNum == 1) {
            footerAdapter = new FooterWrapperAdapter<>(listAdapter);
            footerAdapter.setFooterLayout(R.layout.footer_layout);
            initLoadMore();
            // With no articles the recycler keeps whatever adapter it had before, so the new
            // wrapper is not shown.
            if (allTwoItems.size() > 0 && listAdapter != null) {
                myrecycler.setAdapter(footerAdapter);
            }
        }
        listAdapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // The position indexes twoList, which is the same list the adapter displays;
                // twoList is null only before any article has parsed.
                if (twoList != null) {
                    startActivity(new Intent(getActivity(), ZiXunDetailsActivity.class)
                            .putExtra("myids", twoList.get(position).getImage() + ""));
                    AppUtils.applyForwardTransition(getActivity());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {

                return false;
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After a 500 ms delay the page resets to 1 and both lists are cleared
                        // before the request, so the success rebuilds the grid and the list from
                        // scratch.
                        pageNum = 1;
                        if (twoList != null) {
                            twoList.clear();
                        }
                        if (classList != null) {
                            classList.clear();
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
     * Attaches load-more to the current footer wrapper; this runs for each wrapper built on page
     * 1.
     */
    private void initLoadMore() {
        footerAdapter.setLoadMoreListener(new FooterWrapperAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // pageNum rises before the check. For example, with totalPage 3, loading
                        // from page 3 makes it 4, which skips the request and shows the finished
                        // footer.
                        pageNum++;
                        if (pageNum <=totalPage ) {
                            refreshLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    requestNews();
                                }
                            }, 200);

                        } else {
                            // The replacement wrapper uses the finished layout and gets no
                            // load-more listener here; pageNum stays above totalPage until a
                            // refresh or reload sets it back to 1.
                            footerAdapter = new FooterWrapperAdapter<>(listAdapter);
                            footerAdapter.setFooterLayout(R.layout.default_loading_finish);
                            myrecycler.setAdapter(footerAdapter);
                            if (twoList != null && twoList.size() > 0) {
                                // Scrolls to the index equal to the article count, one past the
                                // last article.
                                myrecycler.scrollToPosition(twoList.size());
                            }
                            AppUtils.showToast(getActivity(), "没有更多数据了");

                        }
                    }
                }, 500);

            }
        });

    }
}
