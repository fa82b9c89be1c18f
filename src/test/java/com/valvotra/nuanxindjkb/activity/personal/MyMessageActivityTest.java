/*
 * Tests MyMessageActivity's message list for a logged-in user. The first page shows ten rows, with
 * a red dot on unread ones. A tap opens a product, web or notice screen depending on the row, and
 * on returning the list is reloaded with the tapped message shown as read. Pull-up adds a second
 * page of two rows and then toasts that there is no more, while a failed page keeps the rows and
 * can be asked for again. An empty list shows the no-message panel.
 */
package com.valvotra.nuanxindjkb.activity.personal;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.valvotra.nuanxindjkb.AppTest;
import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.activity.creditcard.ProductDetailsActivity;
import com.valvotra.nuanxindjkb.activity.homepage.BannerWebViewActivity;
import com.valvotra.nuanxindjkb.appcache.SharedPrefsUtils;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MyMessageActivityTest extends AppTest {

    @Before
    public void logIn() {
        // Every test runs as user 1001, and the message requests follow the stored userid, as the
        // unknown-user case shows.
        SharedPrefsUtils.saveString("userid", "1001");
    }

    @Test
    public void listsMessagesAndATapOpensTheProductThenReadsAsRead() {
        // The controller is kept so the test can later drive the same instance through pause,
        // stop, restart and resume.
        ActivityController<MyMessageActivity> controller = Robolectric.buildActivity(MyMessageActivity.class).setup();
        settle();
        MyMessageActivity activity = controller.get();
        assertEquals(10, list(activity).getAdapter().getCount());
        // In the server's data row 0 is already read and row 1 is unread.
        assertFalse(shown(redDot(activity, 0)));
        assertTrue(shown(redDot(activity, 1)));

        row(activity, 1).performClick();
        settle();
        Intent product = nextStarted(activity);
        assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
        // Row 1 opens ProductDetailsActivity with its product id as a string extra, 15 here.
        assertEquals("15", product.getStringExtra("myproductid"));

        // The stop, restart and resume cycle makes the screen reload. Row 1 now has no dot while
        // row 2 still has one, so read state is kept per message.
        controller.pause().stop().restart().start().resume();
        settle();
        assertEquals(10, list(activity).getAdapter().getCount());
        assertFalse(shown(redDot(activity, 1)));
        assertTrue(shown(redDot(activity, 2)));
    }

    @Test
    public void webAndNoticeMessagesOpenTheirScreens() {
        MyMessageActivity activity = start(MyMessageActivity.class);
        row(activity, 2).performClick();
        settle();
        Intent web = nextStarted(activity);
        assertEquals(BannerWebViewActivity.class.getName(), web.getComponent().getClassName());
        // A web message passes its link under myliks and its title under mylikesname.
        assertEquals("http://127.0.0.1:18080/page/activity3", web.getStringExtra("myliks"));
        assertEquals("活动通知", web.getStringExtra("mylikesname"));

        row(activity, 3).performClick();
        settle();
        Intent notice = nextStarted(activity);
        assertEquals(MessageNoticActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("您有一笔借款即将到期，请按时还款。", notice.getStringExtra("msgdescribe"));
    }

    @Test
    public void emptyListShowsNoMessagePanelAndUnknownUserShowsNeither() throws Exception {
        // The server restarts with an empty messages array, so the first page has no rows.
        restartServerWithoutMessages();
        MyMessageActivity activity = start(MyMessageActivity.class);
        assertTrue(shown(activity.findViewById(R.id.mymessage_info_nomessage_linelayout)));
        assertFalse(shown(activity.findViewById(R.id.mymessage_refreshlayout)));

        // The server refuses an unknown user; the screen keeps its empty list and no panel.
        SharedPrefsUtils.saveString("userid", "9999");
        activity = start(MyMessageActivity.class);
        assertNull(list(activity).getAdapter());
        assertFalse(shown(activity.findViewById(R.id.mymessage_info_nomessage_linelayout)));
        assertTrue(shown(activity.findViewById(R.id.mymessage_refreshlayout)));
    }

    @Test
    public void pullUpLoadsTheNextPageThenReportsNoMore() {
        MyMessageActivity activity = start(MyMessageActivity.class);
        pullUp(activity, R.id.mymessage_refreshlayout, R.id.mymessage_mylistview);
        // Ten rows on the first page plus two on the second make 12.
        assertEquals(12, list(activity).getAdapter().getCount());

        pullUp(activity, R.id.mymessage_refreshlayout, R.id.mymessage_mylistview);
        // A pull-up past the last page only toasts, and the count stays at 12.
        assertEquals("没有更多数据了", lastToast());
        assertEquals(12, list(activity).getAdapter().getCount());
    }

    @Test
    public void failedNextPageKeepsRowsAndIsAskedForAgain() throws Exception {
        MyMessageActivity activity = start(MyMessageActivity.class);
        server.stop();
        // With the server down the second page fails and the ten rows are kept.
        pullUp(activity, R.id.mymessage_refreshlayout, R.id.mymessage_mylistview);
        assertEquals(10, list(activity).getAdapter().getCount());

        // After the restart the same pull-up adds the two rows, so the failed page was not counted
        // as loaded.
        restartServer();
        pullUp(activity, R.id.mymessage_refreshlayout, R.id.mymessage_mylistview);
        assertEquals(12, list(activity).getAdapter().getCount());
    }

    private void restartServerWithoutMessages() throws Exception {
        restartServerWith(serverData().put("messages", new JSONArray()));
    }

    private static ListView list(MyMessageActivity activity) {
        return (ListView) activity.findViewById(R.id.mymessage_mylistview);
    }

    /**
     * Builds a fresh row view from the adapter with no recycled view, so it reflects the adapter's
     * current data even though nothing is laid out.
     */
    private static View row(MyMessageActivity activity, int position) {
        ListView list = list(activity);
        return list.getAdapter().getView(position, null, list);
    }

    private static View redDot(MyMessageActivity activity, int position) {
        return row(activity, position).findViewById(R.id.message_info_list_left_hong_img);
    }
}
