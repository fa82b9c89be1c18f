/*
 * Lists the user's push messages page by page and opens the screen each one points to. onResume
 * resets to page 1 and calls loadMessages, which sends a signed User.pushMessage request and, on
 * reply, appends parsed items to messageList, building the adapter on the first page and notifying
 * it on later ones. Pull-down refresh resets and reloads, while load-more raises page until
 * totalPage is passed. A row tap goes through onMessageClick, which reports User.pushClick and
 * then opens a web page, product details or MessageNoticActivity according to the message state.
 */
package com.valvotra.nuanxindjkb.activity.personal;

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

import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.activity.creditcard.ProductDetailsActivity;
import com.valvotra.nuanxindjkb.activity.homepage.BannerWebViewActivity;
import com.valvotra.nuanxindjkb.adapter.CommonAdapter;
import com.valvotra.nuanxindjkb.adapter.CommonViewHolder;
import com.valvotra.nuanxindjkb.adapter.ItemConverter;
import com.valvotra.nuanxindjkb.appcache.SharedPrefsUtils;
import com.valvotra.nuanxindjkb.dialog.SmallProgressDialog;
import com.valvotra.nuanxindjkb.base.BaseActivity;
import com.valvotra.nuanxindjkb.http.HttpManager;
import com.valvotra.nuanxindjkb.http.callback.HttpCallback2;
import com.valvotra.nuanxindjkb.model.MyMessageInfoModel;
import com.valvotra.nuanxindjkb.myscrollview.RefreshLayout;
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

public class MyMessageActivity extends BaseActivity {
    /**
     * Wraps the list: pull-down refresh shows setRefreshing and scrolling to the end shows
     * setLoading, and the reply handlers turn off the one that matches the current page.
     */
    @Bind(R.id.mymessage_refreshlayout)
    RefreshLayout msgRefreshlayout;
    @Bind(R.id.mymessage_mylistview)
    MyListView msgListview;
    @Bind(R.id.myactionbar_titile)
    TextView myTiltes;
    /**
     * Shown in place of msgRefreshlayout only when the first page comes back with no items; a
     * non-empty reply hides it again.
     */
    @Bind(R.id.mymessage_info_nomessage_linelayout)//无消息页面
    LinearLayout nomsgLinelayout;
    private Context context;
    /**
     * Holds every loaded page in order; onSuccess appends to it, onResume and pull-down refresh
     * clear it before requesting page 1, and the adapter is built over it.
     */
    private List<MyMessageInfoModel> messageList=new ArrayList<>();
    private CommonAdapter<MyMessageInfoModel> adapter;
    /**
     * 1-based page index; onLoad raises it before requesting, and a failed or refused reply lowers
     * it again for pages after the first.
     */
    private int page=1;
    /**
     * 总页数
     */
    private int totalPage=0;
    /**
     * Created on the first page-1 request through AppUtils.showDefaultLoading and reused
     * afterwards; both reply callbacks dismiss it when it exists.
     */
    private SmallProgressDialog loadingDialog;
    @Override
    protected int getLayoutId() {
        return R.layout.mymessage_activity;
    }
    @Override
    protected void initData() {
        // Only sets the title; the list itself is loaded from onResume.
        context=this;
        myTiltes.setText("我的消息");


    }

    @Override
    protected void initListener() {

    }
    @OnClick(R.id.myactionbar_back)
    public void closeMyActivity(){
        AppUtils.finishWithAnimation(this);
    }
    /**
     * 请求网络获取消息列表数据
     */
    private void loadMessages(){
        // A TreeMap makes joinMapEntries walk the parameters in sorted key order, and the sign is
        // computed over that order; onMessageClick builds its request the same way.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("service","User.pushMessage");
        params.put("page",page+"");//页数
        params.put("user_id",SharedPrefsUtils.getString2("userid")+"");//用户ID
        params.put("product_id", MyApplication.productId+"");
        params.put("channel_id", MyApplication.channelId+"");
        String postString = AppUtils.joinMapEntries(params);
        // The digest covers the joined entries followed by MyApplication.signSecret; sign is added
        // only after joining, so it is not part of its own input, and a blank digest sends the
        // request without it.
        String signMsg = SignUtils.digest(postString + MyApplication.signSecret);
        if (TextUtils2.isNotBlank(signMsg)) {
            params.put("sign", signMsg.toUpperCase());
        }
        HttpManager.newRequestBuilder().url(MyApplication.apiSecureBaseUrl)
                .params(params)
                .build()
                .execute(new HttpCallback2() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // Only the first page shows the blocking dialog; later pages rely on the
                        // list's load-more indicator instead.
                        if(page==1){
                            if (loadingDialog == null) {
                                loadingDialog = AppUtils.showDefaultLoading(context);
                            } else {
                                loadingDialog.show();
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call call, Exception e, int id) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // Failure on a later page undoes the onLoad increment: if page 2 fails,
                        // page returns to 1, so the next scroll to the end asks for page 2 again.
                        if (page == 1) {
                            msgRefreshlayout.setRefreshing(false);
                        } else {
                            page--;
                            msgRefreshlayout.setLoading(false);
                        }
                    }
                    @Override
                    public void onSuccess(String response, int id) {
                        try {
                            Log.i("myCountInfoTask","我的消息接口返回："+response);
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            JSONObject jsonObject=new JSONObject(response);
                            String  ret= TextUtils2.getStringValue(jsonObject,"ret");
                            if("200".equals(ret)){
                                JSONObject dataObject=TextUtils2.getJsonObjectValue(jsonObject,"data");
                                // total_page is read from each successful reply, so onLoad's stop
                                // check uses the count from the latest reply.
                                totalPage= TextUtils2.getIntValue(dataObject,"total_page");//获取总页数
                                JSONArray listArray= TextUtils2.getJsonArrayValue(dataObject,"list");
                                // Items are appended rather than replacing earlier pages, so the
                                // list grows by one page per successful load.
                                if(listArray!=null&&listArray.length()>0){
                                    for (int i=0;i<listArray.length();i++){
                                        JSONObject  itemObject= listArray.getJSONObject(i);
                                        MyMessageInfoModel   myMessageInfoModel=new MyMessageInfoModel();
                                        myMessageInfoModel.id=TextUtils2.getStringValue(itemObject,"id");//ID
                                        myMessageInfoModel.name=TextUtils2.getStringValue(itemObject,"name");//名称
                                        myMessageInfoModel.describe=TextUtils2.getStringValue(itemObject,"describe");//信息内容
                                        myMessageInfoModel.prodId=TextUtils2.getStringValue(itemObject,"prod_id");//产品ID
                                        myMessageInfoModel.jumpUrl=TextUtils2.getStringValue(itemObject,"jump_url");//跳转URL
                                        myMessageInfoModel.state=TextUtils2.getStringValue(itemObject,"state");//状态
                                        myMessageInfoModel.date=TextUtils2.getStringValue(itemObject,"date");//日期
                                        myMessageInfoModel.isRead=TextUtils2.getStringValue(itemObject,"is_read");//是否已读
                                        myMessageInfoModel.content=TextUtils2.getStringValue(itemObject,"content");//通知内容
                                        messageList.add(myMessageInfoModel);
                                    }
                                    //这里表示加载数据正常时候，隐藏暂无消息页面
                                    AppUtils.setVisible(msgRefreshlayout);
                                    AppUtils.setGone(nomsgLinelayout);
                                    // Page 1 builds a fresh adapter over the now-filled list; a
                                    // later page within totalPage only notifies the existing
                                    // adapter.
                                    if (page == 1) {
                                        setupAdapter();
                                        msgRefreshlayout.setRefreshing(false);
                                    } else if (page <= totalPage) {
                                        if(adapter!=null){
                                            adapter.notifyDataSetChanged();
                                        }
                                        msgRefreshlayout.setLoading(false);
                                    }
                                }else{
                                    // An empty first page swaps in the no-message panel; an empty
                                    // later page only stops the load-more indicator and keeps page
                                    // as is, so the next scroll to the end asks for the following
                                    // page.
                                    if(page==1){
                                        //首页无数据时展示暂无消息页面
                                        AppUtils.setVisible(nomsgLinelayout);
                                        AppUtils.setGone(msgRefreshlayout);
                                        msgRefreshlayout.setRefreshing(false);
                                    }else{
                                        msgRefreshlayout.setLoading(false);
                                    }
                                }
                            }else{
                                // A reply whose ret is not "200" stops the indicators; for later
                                // pages page is rolled back, as in onFailure.
                                if (page == 1) {
                                    msgRefreshlayout.setRefreshing(false);
                                } else {
                                    page--;
                                    msgRefreshlayout.setLoading(false);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed reply goes to onFailure with a null call, so the dialog,
                            // the indicators and the page rollback behave as for a network error.
                            onFailure(null, e, id);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the screen, for example from a page opened by onMessageClick, rebuilds
        // the list from page 1: old items are cleared and the adapter told before reloading.
        if(messageList!=null){
            messageList.clear();
        }
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
        page=1;
        loadMessages();
        // The listeners are set again on every resume; they keep no state of their own and read
        // page and totalPage from the fields.
        setRefreshListeners();

    }

    /**
     * 初始化适配器
     */
    private void setupAdapter() {
        // Called only when page 1 succeeds with items, so each refresh or resume replaces the
        // adapter on msgListview.
        adapter = new CommonAdapter<>(messageList, R.layout.message_info_list_item, new ItemConverter() {
            @Override
            public <T> void convert(CommonViewHolder holder, T item, int position) {
                final MyMessageInfoModel info = (MyMessageInfoModel) item;
                ImageView leftImg=holder.getView(R.id.message_info_list_left_img);
                ImageView imgRightLeftHong=holder.getView(R.id.message_info_list_left_hong_img);
                TextView txInfos=holder.getView(R.id.message_info_list_item_textvals);
                TextView dateText=holder.getView(R.id.message_info_list_right_tx);
                RelativeLayout reLayout=holder.getView(R.id.message_info_list_item_count_relayout);
                txInfos.setText(info.describe+"");
                dateText.setText(info.date+"");
                //判断是否已读
                if("0".equals(info.isRead+"")){
                    AppUtils.setVisible(imgRightLeftHong);
                }else{
                    AppUtils.setInvisible(imgRightLeftHong);
                }
                //按状态显示不同图标
                if("0".equals(info.state)){
                    leftImg.setImageResource(R.mipmap.mymessage_new_img3);
                }else if("1".equals(info.state)){
                    leftImg.setImageResource(R.mipmap.mymessage_new_img2);
                }else if("2".equals(info.state)){
                    leftImg.setImageResource(R.mipmap.mymessage_new_img1);
                }
                // The listener is set on the row container in every convert call and captures that
                // row's info.
                reLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMessageClick(info);
                    }
                });
            }
        });
        msgListview.setAdapter(adapter);
    }
    /**
     * 刷新的各种响应
     */
    private void setRefreshListeners() {
        msgRefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down refresh starts over: page goes back to 1 and the list is emptied
                // before loadMessages, so the page-1 branch of onSuccess builds a new adapter.
                page = 1;
                if(messageList!=null){
                    messageList.clear();
                }
                if(adapter!=null){
                    adapter.notifyDataSetChanged();
                }
                loadMessages();
            }
        });
        msgRefreshlayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // page is raised before the check: with totalPage 3 and page 3, page becomes 4,
                // exceeds 3, and only the toast shows. totalPage starts at 0, so until a reply
                // sets it, any load-more ends at the toast.
                page++;
                if (page > totalPage) {
                    msgRefreshlayout.setLoading(false);
                    AppUtils.showToast(context, "没有更多数据了");
                } else {
                    // The next page is requested 1000 ms later, posted on the refresh layout.
                    msgRefreshlayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadMessages();
                        }
                    }, 1000);
                }
            }
        });
    }
    /**
     * 上报消息点击，成功后按状态跳转
     */
    private void onMessageClick(final MyMessageInfoModel info){
        // Reports the tap with the message id as push_id, signed the same way as in loadMessages.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("service","User.pushClick");
        params.put("push_id",info.id+"");
        params.put("user_id",SharedPrefsUtils.getString2("userid")+"");//用户ID
        params.put("product_id", MyApplication.productId+"");
        params.put("channel_id", MyApplication.channelId+"");
        String postString = AppUtils.joinMapEntries(params);
        String signMsg = SignUtils.digest(postString + MyApplication.signSecret);
        if (TextUtils2.isNotBlank(signMsg)) {
            params.put("sign", signMsg.toUpperCase());
        }
        HttpManager.newRequestBuilder().url(MyApplication.apiSecureBaseUrl)
                .params(params)
                .build()
                .execute(new HttpCallback2() {
                    // A failed report does nothing, so the tap neither navigates nor shows an
                    // error.
                    @Override
                    public void onFailure(Call call, Exception e, int id) {

                    }
                    @Override
                    public void onSuccess(String response, int id) {
                        try {
                            Log.i("myCountInfoTask","消息推送单击的ID返回的值："+response);
                            JSONObject  jsonObject=new JSONObject(response);
                            String  ret= TextUtils2.getStringValue(jsonObject,"ret");
                            // Navigation happens only after the server accepts the report with ret
                            // 200. State 0 opens BannerWebViewActivity with jumpUrl and name, 1
                            // opens ProductDetailsActivity with prodId, and 2 opens
                            // MessageNoticActivity with content under msgdescribe; other states
                            // open nothing.
                            if("200".equals(ret)){
                                switch (info.state){
                                    case "0":
                                        startActivity(new Intent(context, BannerWebViewActivity.class)
                                                .putExtra("myliks",info.jumpUrl+"")
                                        .putExtra("mylikesname",info.name+""));
                                        AppUtils.applyForwardTransition(MyMessageActivity.this);
                                        break;
                                    case "1":
                                        startActivity(new Intent(context, ProductDetailsActivity.class)
                                                .putExtra("myproductid",info.prodId+""));
                                         AppUtils.applyForwardTransition(MyMessageActivity.this);
                                        break;
                                    case "2":
                                        startActivity(new Intent(context, MessageNoticActivity.class)
                                                .putExtra("msgdescribe",info.content+""));
                                        AppUtils.applyForwardTransition(MyMessageActivity.this);
                                        break;
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed reply is only logged, and no screen opens.
                            e.printStackTrace();
                        }
                    }
                });
    }

}
