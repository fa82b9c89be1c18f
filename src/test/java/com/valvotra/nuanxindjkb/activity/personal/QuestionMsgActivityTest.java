/*
 * Tests QuestionMsgActivity's question list. A loading dialog covers the first request, the first
 * page has fifteen questions, and pull-up adds the last two before reporting no more. Tapping a
 * row's header opens its answer and closes any other, and tapping it again closes it.
 * Pull-to-refresh replaces the list with the first page. Refused, failed or list-less answers must
 * still close the dialog or stop the refresh indicator, and a page that did not load is requested
 * again on the next pull.
 */
package com.valvotra.nuanxindjkb.activity.personal;

import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valvotra.nuanxindjkb.AppTest;
import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.utils.MyApplication;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class QuestionMsgActivityTest extends AppTest {

    @Test
    public void listsFifteenQuestionsThenPullUpLoadsTheRest() {
        QuestionMsgActivity activity = start(QuestionMsgActivity.class);
        assertEquals(15, list(activity).getAdapter().getCount());
        assertEquals("如何注册登录？", text(row(activity, 0), R.id.question_textview));
        // The loading dialog shown for the first request has closed once the rows are in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        pullUp(activity, R.id.question_msg_resfreshlayout, R.id.question_mylistview);
        // Adding the 2 second-page rows to 15 gives 17, so row 16 is the last.
        assertEquals(17, list(activity).getAdapter().getCount());
        assertEquals("客服工作时间？", text(row(activity, 16), R.id.question_textview));

        pullUp(activity, R.id.question_msg_resfreshlayout, R.id.question_mylistview);
        assertEquals("没有更多数据了", lastToast());
        assertEquals(17, list(activity).getAdapter().getCount());
    }

    @Test
    public void oneAnswerIsOpenAtATime() {
        QuestionMsgActivity activity = start(QuestionMsgActivity.class);
        assertFalse(answerShown(activity, 1));

        // The click goes to the row's header, myquestion_ralayout, while the answer panel checked
        // is question_list_item_layout.
        row(activity, 1).findViewById(R.id.myquestion_ralayout).performClick();
        assertTrue(answerShown(activity, 1));
        // The answer keeps its CRLF line breaks exactly as served.
        assertEquals("请检查手机号是否正确。\r\n稍后重新获取验证码。\r\n", text(row(activity, 1), R.id.question_edittext));

        // Opening row 3 closes row 1, so at most one answer is open at a time.
        row(activity, 3).findViewById(R.id.myquestion_ralayout).performClick();
        assertTrue(answerShown(activity, 3));
        assertFalse(answerShown(activity, 1));

        // A second tap on the open row closes it, leaving none open.
        row(activity, 3).findViewById(R.id.myquestion_ralayout).performClick();
        assertFalse(answerShown(activity, 3));
        assertFalse(answerShown(activity, 1));
    }

    @Test
    public void pullToRefreshReloadsTheFirstPage() throws Exception {
        QuestionMsgActivity activity = start(QuestionMsgActivity.class);
        pullUp(activity, R.id.question_msg_resfreshlayout, R.id.question_mylistview);
        assertEquals(17, list(activity).getAdapter().getCount());

        SwipeRefreshLayout layout = (SwipeRefreshLayout) activity.findViewById(R.id.question_msg_resfreshlayout);
        // SwipeRefreshLayout has no getter for its listener, so the private mListener field is
        // read by reflection and called directly, running the same code a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is set first so the test can see the activity clear it when the reload
        // finishes.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        settle();
        // The refresh drops the second page and leaves only the 15 first-page rows.
        assertEquals(15, list(activity).getAdapter().getCount());
        assertFalse(layout.isRefreshing());
    }

    @Test
    public void failedFirstLoadClosesTheLoadingDialogWithNoRows() {
        server.stop();
        QuestionMsgActivity activity = start(QuestionMsgActivity.class);
        // With the server stopped before start, the first load fails, the list never gets an
        // adapter, and the loading dialog is still dismissed.
        assertNull(list(activity).getAdapter());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void refusedOrFailedPagesStopTheirIndicatorAndAreAskedForAgain() throws Exception {
        QuestionMsgActivity activity = start(QuestionMsgActivity.class);
        JSONObject refusing = serverData();
        // Without questions in its data the server refuses the page, so the first pull-up below
        // gets a refusal.
        refusing.remove("questions");
        restartServerWith(refusing);
        pullUp(activity, R.id.question_msg_resfreshlayout, R.id.question_mylistview);
        // The second pull-up then fails at the network level.
        server.stop();
        pullUp(activity, R.id.question_msg_resfreshlayout, R.id.question_mylistview);
        restartServer();
        // The third pull-up still loads page 2 and reaches 17 rows, so neither the refusal nor the
        // failure advanced the page.
        pullUp(activity, R.id.question_msg_resfreshlayout, R.id.question_mylistview);
        assertEquals(17, list(activity).getAdapter().getCount());

        // A refused refresh must still turn the indicator off.
        restartServerWith(refusing);
        SwipeRefreshLayout layout = (SwipeRefreshLayout) activity.findViewById(R.id.question_msg_resfreshlayout);
        layout.setRefreshing(true);
        pullDown(layout);
        settle();
        assertFalse(layout.isRefreshing());
    }

    @Test
    public void answerWithoutAListShowsNoRows() throws Exception {
        server.stop();
        // A bare HttpServer on the apiSecureBaseUrl port answers every path with ret 200 and
        // total_page 1 but no list, so it tests how the screen handles a missing list.
        HttpServer bare = HttpServer.create(new InetSocketAddress("127.0.0.1", Uri.parse(MyApplication.apiSecureBaseUrl).getPort()), 0);
        bare.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = "{\"ret\":\"200\",\"msg\":\"\",\"data\":{\"total_page\":1}}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        bare.start();
        try {
            QuestionMsgActivity activity = start(QuestionMsgActivity.class);
            // The adapter exists but is empty, and the loading dialog is closed.
            assertEquals(0, list(activity).getAdapter().getCount());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            bare.stop(0);
        }
    }

    private static ListView list(QuestionMsgActivity activity) {
        return (ListView) activity.findViewById(R.id.question_mylistview);
    }

    private static View row(QuestionMsgActivity activity, int position) {
        ListView list = list(activity);
        return list.getAdapter().getView(position, null, list);
    }

    private static boolean answerShown(QuestionMsgActivity activity, int position) {
        return shown(row(activity, position).findViewById(R.id.question_list_item_layout));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
