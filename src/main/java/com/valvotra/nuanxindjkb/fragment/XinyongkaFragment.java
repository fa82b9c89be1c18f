/*
 * Shows a paged catalogue fetched through a signed API call: a grid filled from the first page's
 * hot_bank entries and a list that grows with each page's hot_card entries. loadCardInfo requests
 * the current page, and its callback switches between the loading, error and content overlays. On
 * page 1 it fills the lists and binds the adapters; on later pages it refreshes them. A
 * bottom-of-scroll listener advances page, blocks further requests until the current one ends, and
 * manages a footer while more pages remain. A list tap first reports the click to the server and
 * opens a web page only on success, while a grid tap opens it at once.
 */
package com.valvotra.nuanxindjkb.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.activity.homepage.BannerWebViewActivity;
import com.valvotra.nuanxindjkb.adapter.CommonAdapter;
import com.valvotra.nuanxindjkb.adapter.CommonViewHolder;
import com.valvotra.nuanxindjkb.adapter.ItemConverter;
import com.valvotra.nuanxindjkb.base.BaseFragment;
import com.valvotra.nuanxindjkb.http.HttpManager;
import com.valvotra.nuanxindjkb.http.callback.HttpCallback2;
import com.valvotra.nuanxindjkb.model.XykInfoModel;
import com.valvotra.nuanxindjkb.myview.MyScrollView;
import com.valvotra.nuanxindjkb.myview.MyGridView;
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

public class XinyongkaFragment extends BaseFragment {

    @Bind(R.id.xinyongka_fragment_mygridview)
    MyGridView xykGridView;
    @Bind(R.id.xinyongka_fragment_mylistview)
    MyListView xykListView;
    @Bind(R.id.xinyongka_fragment_titles_tv)
    TextView xykTitles;
    @Bind(R.id.xyk_fragment_borderscrollview)
    MyScrollView xykBorderscrollview;
    @Bind(R.id.xyk_fragment_coung_linoayout)
    LinearLayout xykCountLinlayout;
    @Bind(R.id.xyk_fragment_error_relayout)
    RelativeLayout errorXykRelayout;
    @Bind(R.id.xyk_fragment_loading_relayout)
    RelativeLayout loadingXykRelayout;

    /**
     * Set in initView from getActivity and used to inflate the footer and show toasts.
     */
    private Context context;

    /**
     * Footer row shown on the list while more pages remain. It is added by bindListView or
     * onBottom, and removed when paging ends or a later page fails.
     */
    private View footerView;
    /**
     * Both adapters stay null until a first-page response with matching entries binds them, which
     * is why reloadXykInfo checks them before notifying.
     */
    private CommonAdapter<XykInfoModel> gridAdapter;
    private CommonAdapter<XykInfoModel> listAdapter;

    /**
     * Replaced by a new list on every response that carries hot_bank entries; it stays null until
     * then.
     */
    private List<XykInfoModel> hotBanks;
    /**
     * Starts empty and gains each page's hot_card entries in order. Only reloadXykInfo clears it.
     */
    private List<XykInfoModel> cardList=new ArrayList<>();

    /**
     * page counts from 1. onBottom moves it one step ahead of the last loaded page before
     * each request.
     */
    private int page=1;
    /**
     * Taken from total_page on each successful response. Until the first one arrives it is 1, so a
     * scroll cannot ask for page 2.
     */
    private int totalPage=1;
    /**
     * Gates onBottom. It turns false when a scroll starts a later-page request and turns true
     * again once that request's answer or failure is handled, so scrolling in between is ignored.
     */
    private boolean canLoadMore=true;
    // 1: normal, 16: last load failed and the footer was removed
    private int loadState=1;

    @Override
    protected int getLayoutId() {
        return R.layout.xinyongka_fragment_activity;
    }

    @Override
    protected void initView() {
        context=getActivity();
    }
    @Override
    protected void initData() {
        // Inflated before the first request so that bindListView can attach it when page 1
        // arrives.
        footerView= LayoutInflater.from(context).inflate(R.layout.footer_layout, null);
        loadCardInfo();
        initBorderListener();
    }

    /**
     * Bound by the view binder to the button on the error overlay.
     */
    @OnClick(R.id.error_btn_cxjz)
    public void reloadXykInfo(){
        // The lists are emptied and the adapters notified first, so old rows disappear while the
        // loading overlay shows. Resetting page and canLoadMore then makes the request ask for
        // page 1, and the callback takes its first-page paths.
        if(hotBanks!=null){
            hotBanks.clear();
        }
        if(cardList!=null){
            cardList.clear();
        }
        if(gridAdapter!=null){
            gridAdapter.notifyDataSetChanged();
        }
        if(listAdapter!=null){
            listAdapter.notifyDataSetChanged();
        }
        page=1;
        canLoadMore=true;
        AppUtils.setVisible(loadingXykRelayout);
        AppUtils.setGone(errorXykRelayout);
        AppUtils.setGone(xykCountLinlayout);
        loadCardInfo();
    }

    /**
     * 加载信用卡信息
     */
    private void loadCardInfo(){
        //产品ID和渠道ID，Sign签名
        TreeMap<String,String> map=new TreeMap<>();
        map.put("service","Card.card_info");
        map.put("page",page+"");
        map.put("page_size","10");
        map.put("product_id",MyApplication.productId+"");
        map.put("channel_id", MyApplication.channelId+"");
        // The digest input is the map as JSON followed by signSecret. Because a TreeMap keeps its
        // keys sorted, the parameters appear in key order. sign is added afterwards, so it is not
        // part of its own digest, and it is left out when blank.
        String sign= SignUtils.digest(AppUtils.toJsonString(map)+MyApplication.signSecret);
        if(TextUtils2.isNotBlank(sign)){
            map.put("sign",sign.toUpperCase());
        }
        HttpManager.newRequestBuilder()
                .url(MyApplication.apiSecureBaseUrl)
                .params(map)
                .build()
                .execute(new HttpCallback2() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // Only a first-page request shows the full-screen loading overlay; later
                        // pages load behind the footer.
                        if(page==1){
                            AppUtils.setGone(errorXykRelayout);
                            AppUtils.setGone(xykCountLinlayout);
                            AppUtils.setVisible(loadingXykRelayout);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A first-page failure shows the error overlay, whose button calls
                        // reloadXykInfo. A later-page failure keeps the rows already loaded.
                        if(page==1){
                            AppUtils.setGone(loadingXykRelayout);
                            AppUtils.setGone(xykCountLinlayout);
                            AppUtils.setVisible(errorXykRelayout);
                        }else {
                            // Undo the page++ from onBottom so the next scroll asks for the
                            // same page again. The page never drops below 1.
                            page--;
                            if(page<=1){
                                page=1;
                            }
                            if(xykListView!=null){
                                xykListView.removeFooterView(footerView);
                            }
                            // Record that the footer was taken off, so onBottom puts it
                            // back before retrying.
                            loadState=16;
                            canLoadMore=true;
                            AppUtils.showToast(context,"数据加载失败,请重新加载");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.i("myCountInfoTask","信用卡接口返回："+response);
                            // An answer from the server clears the failed state, so the next
                            // scroll will not add a second footer. A refused, empty or unreadable
                            // later page sets it again through onError.
                            loadState=1;
                            // The overlays switch to content before the body is parsed, so even a
                            // refused or unreadable answer hides the loading overlay. For page 1,
                            // onError then swaps in the error overlay.
                            AppUtils.setGone(loadingXykRelayout);
                            AppUtils.setGone(errorXykRelayout);
                            AppUtils.setVisible(xykCountLinlayout);
                            JSONObject object=new JSONObject(response);
                            String ret= TextUtils2.getStringValue(object,"ret");
                            // Only a ret value of "200" counts as success; any other value goes to
                            // onError as if the request had failed.
                            if("200".equals(ret)){
                                JSONObject obj=TextUtils2.getJsonObjectValue(object,"data");
                                xykTitles.setText(TextUtils2.getStringValue(obj,"card_msg")+"");
                                // total_page decides whether bindListView adds a footer and
                                // whether onBottom asks for another page.
                                totalPage= TextUtils2.getIntValue(obj,"total_page");
                                JSONArray hotBank=TextUtils2.getJsonArrayValue(obj,"hot_bank");
                                if(hotBank!=null&&hotBank.length()>0){
                                    // A fresh list is built for each response, but only a page-1
                                    // response binds it to the grid.
                                    hotBanks=new ArrayList<XykInfoModel>();
                                    for (int i=0;i<hotBank.length();i++){
                                        JSONObject json=(JSONObject)hotBank.get(i);
                                        XykInfoModel bankInfo=new XykInfoModel();
                                        bankInfo.id=TextUtils2.getStringValue(json,"id");
                                        bankInfo.name=TextUtils2.getStringValue(json,"name");
                                        bankInfo.tag=TextUtils2.getStringValue(json,"tag");
                                        bankInfo.link=TextUtils2.getStringValue(json,"link");
                                        bankInfo.logo=TextUtils2.getStringValue(json,"logo");
                                        hotBanks.add(bankInfo);
                                    }
                                    if(page<=1) {
                                        bindGridView();
                                    }
                                }
                                JSONArray hotCard=TextUtils2.getJsonArrayValue(obj,"hot_card");
                                if(hotCard!=null&&hotCard.length()>0){
                                    for (int i=0;i<hotCard.length();i++){
                                        JSONObject json=(JSONObject)hotCard.get(i);
                                        XykInfoModel cardInfo=new XykInfoModel();
                                        cardInfo.id=TextUtils2.getStringValue(json,"id");
                                        cardInfo.name=TextUtils2.getStringValue(json,"name");
                                        cardInfo.tag=TextUtils2.getStringValue(json,"tag");
                                        cardInfo.link=TextUtils2.getStringValue(json,"link");
                                        cardInfo.logo=TextUtils2.getStringValue(json,"logo");
                                        cardInfo.applyNum=TextUtils2.getStringValue(json,"apply_num");
                                        // Entries are appended, so cardList holds every page
                                        // loaded since the last reload, in request order.
                                        cardList.add(cardInfo);
                                    }
                                    // Example: with total_page 3, page 1 binds the list and adds
                                    // the footer because 1 < 3. Pages 2 and 3 are appended and
                                    // notified. The next scroll makes page 4, which exceeds 3, so
                                    // onBottom removes the footer, shows a toast and leaves
                                    // canLoadMore false.
                                    if(page==1) {
                                        bindListView();
                                    }else{
                                        if(page<=totalPage) {
                                            if (listAdapter != null)
                                                listAdapter.notifyDataSetChanged();
                                            canLoadMore=true;
                                        }else {
                                            if(xykListView!=null) {
                                                xykListView.removeFooterView(footerView);
                                            }
                                            canLoadMore=true;
                                        }
                                    }
                                }else if(page!=1){
                                    // An empty later page is taken as a failed one, so scrolling
                                    // can ask again.
                                    onError(null,null,id);
                                }
                            }else{
                                // Calling onError directly reuses its first-page and later-page
                                // handling. It reads neither the call nor the exception, so null
                                // is passed.
                                onError(null,null,id);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed body is handled like a failed request, including the
                            // page rollback for later pages.
                            onError(null,e,id);
                        }
                    }
                });
    }

    private void initBorderListener(){
        xykBorderscrollview.setOnBorderListener(new MyScrollView.OnBorderListener() {
            @Override
            public void onBottom() {
                if (canLoadMore) {
                    canLoadMore = false;
                    // page is advanced before the range check, so once it passes totalPage it
                    // stays one beyond; only reloadXykInfo resets it to 1.
                    page++;
                    Log.i("myCountInfoTask","首页滚动到底部11:" + page+"  page:"+totalPage);
                    if (page <= totalPage) {
                        // A loadState of 16 means a failed load removed the footer, so it is put
                        // back before retrying. After a success the footer is still attached, so
                        // this add is skipped.
                        if(loadState == 16) {
                            if (xykListView != null) {
                                xykListView.addFooterView(footerView, null, false);
                            }
                        }
                        loadCardInfo();
                    } else {
                        // No pages remain. The footer is removed and canLoadMore stays false, so
                        // further scrolling does nothing until reloadXykInfo.
                        xykListView.removeFooterView(footerView);
                        AppUtils.showToast(context, "没有更多数据了");
                        canLoadMore = false;
                    }
                }
            }
        });
    }

    private void  bindGridView(){
        gridAdapter=new CommonAdapter<XykInfoModel>(hotBanks,R.layout.xinyonga_gridview_linlayout,new ItemConverter() {
            @Override
            public <T> void convert(CommonViewHolder holder, T t, int position) {
                XykInfoModel data= (XykInfoModel) t;
                SimpleDraweeView cardImg= holder.getView(R.id.xyk_gridview_bank_img1);
                TextView name=holder.getView(R.id.xyk_gridview_bank_text1);
                TextView tag=holder.getView(R.id.xyk_gridview_bank_text11);
                cardImg.setImageURI(Uri.parse(data.logo+""));
                name.setText(data.name+"");
                tag.setText(data.tag+"");
            }
        });
        xykGridView.setAdapter(gridAdapter);
        // A grid tap opens the item's link straight away with no click report, unlike a list tap,
        // which goes through openCardDetail.
        xykGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                XykInfoModel data= (XykInfoModel) xykGridView.getItemAtPosition(position);
                // The extras "myliks" and "mylikesname" carry the link and the title;
                // openCardDetail uses the same keys.
                startActivity(new Intent(getActivity(), BannerWebViewActivity.class).putExtra("myliks",data.link+"").putExtra("mylikesname",data.name+""));
                AppUtils.applyForwardTransition(getActivity());
            }
        });
    }

    private void bindListView(){
        listAdapter=new CommonAdapter<XykInfoModel>(cardList,R.layout.xyk_listview_item,new ItemConverter() {
            @Override
            public <T> void convert(CommonViewHolder holder, T t, int position) {
                XykInfoModel data= (XykInfoModel) t;
                SimpleDraweeView cardImg= holder.getView(R.id.xyk_listview_itme_bank_img1);
                TextView name=holder.getView(R.id.xyk_listview_item_bank_text1);
                TextView tag=holder.getView(R.id.xyk_listview_item_bank_text2);
                TextView  num=holder.getView(R.id.xyk_listview_item_bank_text3);
                cardImg.setImageURI(Uri.parse(data.logo+""));
                name.setText(data.name+"");
                tag.setText(data.tag+"");
                num.setText(data.applyNum+"");
            }
        });
        xykListView.setAdapter(listAdapter);
        xykListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer was added as not selectable, so item clicks come only from card rows
                // and getItemAtPosition returns a card.
                XykInfoModel data= (XykInfoModel) xykListView.getItemAtPosition(position);
                openCardDetail(data.id,data.link,"信用卡详情");
            }
        });
        // The footer appears only when the first page is not the last one.
        if(page < totalPage){
            xykListView.addFooterView(footerView, null, false);
        }
    }

    /**
     * 点击打开信用卡详情
     * @param id
     */
    private void openCardDetail(String id,final String link,final String name){
        //产品ID和渠道ID，Sign签名
        TreeMap<String,String> map=new TreeMap<>();
        // Signed the same way as the page request; card_id names the tapped card.
        map.put("service","Card.card_click");
        map.put("card_id",""+id);
        map.put("product_id",MyApplication.productId+"");
        map.put("channel_id", MyApplication.channelId+"");
        String sign= SignUtils.digest(AppUtils.toJsonString(map)+MyApplication.signSecret);
        if(TextUtils2.isNotBlank(sign)){
            map.put("sign",sign.toUpperCase());
        }
        HttpManager.newRequestBuilder()
                .url(MyApplication.apiSecureBaseUrl)
                .params(map)
                .build()
                .execute(new HttpCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed click report shows a toast and does not open the page.
                        AppUtils.showToast(context,"数据加载失败,请重新加载");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object=new JSONObject(response);
                            String ret= TextUtils2.getStringValue(object,"ret");
                            // The page opens only when the server accepts the click. Any other ret
                            // value, or a body that cannot be parsed, changes nothing on screen.
                            if("200".equals(ret)){
                                XinyongkaFragment.this.startActivity(new Intent(XinyongkaFragment.this.getActivity(), BannerWebViewActivity.class).putExtra("myliks",link+"").putExtra("mylikesname",name+""));
                                AppUtils.applyForwardTransition(XinyongkaFragment.this.getActivity());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
