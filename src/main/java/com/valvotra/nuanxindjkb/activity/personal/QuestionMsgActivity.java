/*
 * Shows a paged list of questions and answers fetched from the signed "user.question" service,
 * fifteen items per page. initData runs the first load and then attaches the pull-to-refresh and
 * load-more listeners. Both listeners only adjust page and showLoading before calling
 * loadQuestions. The response callback appends parsed items to the shared questions list, builds
 * the adapter on page 1 and only notifies it on later pages, then stops whichever indicator the
 * page implies.
 */
package com.valvotra.nuanxindjkb.activity.personal;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.adapter2.QuestionListAdapter;
import com.valvotra.nuanxindjkb.dialog.SmallProgressDialog;
import com.valvotra.nuanxindjkb.base.BaseActivity;
import com.valvotra.nuanxindjkb.http.HttpManager;
import com.valvotra.nuanxindjkb.http.callback.HttpCallback2;
import com.valvotra.nuanxindjkb.model.questionMoudel;
import com.valvotra.nuanxindjkb.myscrollview.RefreshLayout;
import com.valvotra.nuanxindjkb.myview.MyListView;
import com.valvotra.nuanxindjkb.utils.AppUtils;
import com.valvotra.nuanxindjkb.utils.MyApplication;
import com.valvotra.nuanxindjkb.utils.SignUtils;
import com.valvotra.nuanxindjkb.utils.TextUtils2;

import java.util.ArrayList;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常见问题
 *
 */
public class QuestionMsgActivity extends BaseActivity {
    @Bind(R.id.question_mylistview)
    MyListView qestmylistview;
    @Bind(R.id.question_msg_resfreshlayout)
    RefreshLayout myPullInfoRefeshview;
    @Bind(R.id.myactionbar_titile)
    TextView chwtMyactionTitle;
    private Context context;
    private SmallProgressDialog loadingDialog;

    private QuestionListAdapter adapter;
    /**
     * Shared with the adapter, which gets this same list reference in setupAdapter, so clearing or
     * appending here and then notifying the adapter is how the screen changes.
     */
    private ArrayList<questionMoudel> questions = new ArrayList<>();
    /**
     * 1-based page number sent to the server; load-more raises it before requesting, and a failed
     * later page lowers it again.
     */
    private int page = 1;
    /**
     * Taken from total_page of the last ret 200 response. It is 0 until one arrives, so a
     * load-more before that finds page greater than totalPages and stops.
     */
    private int totalPages = 0;
    /**
     * Read only in onBefore, where true shows the blocking loading dialog. Only the first load
     * from initData shows it, because both listeners set this false and nothing sets it back.
     */
    private boolean showLoading = true;

    @OnClick(R.id.myactionbar_back)
    public void imgClose() {
        finish();
        AppUtils.applyBackTransition(QuestionMsgActivity.this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.question_msg;
    }

    @Override
    protected void initView() {
        context = this;
        chwtMyactionTitle.setText("常见问题");
    }

    @Override
    protected void initData() {
        loadQuestions();
        setListeners();
    }

    private void setListeners() {
        myPullInfoRefeshview.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and empties the list first, so the page-1 response
                // rebuilds the adapter over fresh data instead of appending to old rows.
                page = 1;

                if (questions != null) questions.clear();
                if (adapter != null) adapter.notifyDataSetChanged();

                showLoading = false;
                loadQuestions();
            }
        });

        myPullInfoRefeshview.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Example with totalPages 3: from page 2 this makes 3 and loads after a 1000 ms
                // delay. From page 3 it makes 4, which fails the check, so the footer is stopped
                // and a toast says there is no more data.
                page += 1;

                if (page <= totalPages) {
                    myPullInfoRefeshview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showLoading = false;
                            loadQuestions();
                        }
                    }, 1000);
                } else {
                    myPullInfoRefeshview.setLoading(false);
                    AppUtils.showToast(context, "没有更多数据了");
                }
            }
        });
    }

    private void loadQuestions() {
        // The TreeMap keeps keys sorted, so the joined string digested with the secret follows key
        // order, not insertion order. sign is added after the digest and is not part of its input.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("service", "user.question");
        params.put("page", page + "");
        params.put("product_id", MyApplication.productId);
        params.put("channel_id", MyApplication.channelId);
        params.put("page_size", "15");

        String sign = SignUtils.digest(AppUtils.joinMapEntries(params) + MyApplication.signSecret);

        if (TextUtils2.isNotBlank(sign)) {
            params.put("sign", sign.toUpperCase());
        }

        HttpManager.newRequestBuilder().url(MyApplication.apiSecureBaseUrl).params(params).build()
                .execute(new HttpCallback2() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // Only the first load shows this dialog; refresh and load-more rely on the
                // layout's own indicators.
                if (showLoading) {
                    loadingDialog = AppUtils.showDefaultLoading(context);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (loadingDialog != null) loadingDialog.dismiss();
                // The current page decides which indicator to stop: the refresh spinner for page
                // 1, the load-more footer otherwise; a failed later page is stepped back so the
                // next load-more asks for it again.
                if (page == 1) {
                    myPullInfoRefeshview.setRefreshing(false);
                } else {
                    page--;
                    myPullInfoRefeshview.setLoading(false);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only ret "200" changes the list. Any other code leaves the list as it is and
                    // is handled like a failed request.
                    if (TextUtils2.getStringValue(jsonObject, "ret").equals("200")) {
                        JSONObject data = TextUtils2.getJsonObjectValue(jsonObject, "data");

                        totalPages = TextUtils2.getIntValue(data, "total_page");

                        JSONArray listArray = TextUtils2.getJsonArrayValue(data, "list");
                        Log.i("myCountInfoTask", "myarr大小：" + (listArray != null ? listArray.length() : 0));
                        // A missing or empty list still reaches the adapter step below, so page 1
                        // with no items shows an empty list and stops the spinner.
                        if (listArray != null && listArray.length() > 0) {
                            for (int j = 0; j < listArray.length(); j++) {
                                JSONObject itemObject = listArray.getJSONObject(j);
                                questionMoudel questionMoudel = new questionMoudel();
                                questionMoudel.question = TextUtils2.getStringValue(itemObject, "name");

                                JSONArray answerArray = TextUtils2.getJsonArrayValue(itemObject, "answer");
                                if (answerArray != null && answerArray.length() > 0) {
                                    // Each answer line is followed by CRLF, so an answer array
                                    // ["a","b"] yields "a\r\nb\r\n". A missing or empty array
                                    // leaves answer unassigned.
                                    String answer = "";

                                    for (int k = 0; k < answerArray.length(); k++) {
                                        answer += answerArray.get(k) + "\r\n";
                                    }

                                    questionMoudel.answer = answer;
                                }

                                questions.add(questionMoudel);
                            }
                        }

                        // Page 1 builds a new adapter over the list. Later pages expect the
                        // adapter from page 1 to exist and only notify it of the appended rows.
                        if (page == 1) {
                            Log.i("myCountInfoTask", "arrlist的大小：" + questions.size());
                            setupAdapter();
                            myPullInfoRefeshview.setRefreshing(false);
                        } else {
                            adapter.notifyDataSetChanged();
                            myPullInfoRefeshview.setLoading(false);
                        }
                    } else {
                        onError(null, null, id);
                    }

                    // The dialog is dismissed for any parsed response, whatever "ret" is. A
                    // JSONException is handled like a failed request.
                    if (loadingDialog != null) loadingDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(null, e, id);
                }
            }
        });
    }

    /**
     * Creates the adapter over the shared questions list and attaches it. It runs for each page-1
     * response, so a refresh replaces the previous adapter.
     */
    private void setupAdapter() {
        adapter = new QuestionListAdapter(context, questions);
        qestmylistview.setAdapter(adapter);
    }

}
