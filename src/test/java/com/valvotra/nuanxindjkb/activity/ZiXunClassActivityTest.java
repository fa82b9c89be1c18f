/*
 * Tests the paged article list of ZiXunClassActivity against the test API server. It covers the
 * first page, later pages loaded as the RecyclerView reaches its end, the end of the data, opening
 * an article, and recovery after failed, refused or empty pages. Each adapter count includes one
 * extra item, the footer, so 10 + 1 means ten articles. Pages are fetched with scrollToEnd and
 * refreshes run with pullDown, and settle lets the answers in.
 */
package com.valvotra.nuanxindjkb.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvotra.nuanxindjkb.AppTest;
import com.valvotra.nuanxindjkb.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ZiXunClassActivityTest extends AppTest {

    @Test
    public void showsTheCategoryPagesToTheLastAndOpensAnArticle() {
        ZiXunClassActivity activity = start(ZiXunClassActivity.class, new Intent().putExtra("mcids", "1"));
        assertEquals("资讯", ((TextView) activity.findViewById(R.id.myactionbar_titile)).getText().toString());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.zixun_class_recyclerview2);
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        assertEquals("央行发布最新贷款市场报价利率",
                ((TextView) row(list, 0).findViewById(R.id.homepage_two_tv2)).getText().toString());

        // Page two brings a single row. The second scroll finds no more, so the count stays the
        // same and the toast appears.
        scrollToEnd(list);
        assertEquals(11 + 1, list.getAdapter().getItemCount());
        scrollToEnd(list);
        assertEquals("没有更多数据了", lastToast());
        assertEquals(11 + 1, list.getAdapter().getItemCount());

        // Row 10 is the eleventh article, and its id extra is expected to be 11.
        row(list, 10).performClick();
        Intent intent = nextStarted(activity);
        assertEquals(ZiXunDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("11", intent.getStringExtra("myids"));
    }

    @Test
    public void failedNextPageKeepsRowsAndIsAskedForAgain() throws Exception {
        ZiXunClassActivity activity = start(ZiXunClassActivity.class, new Intent().putExtra("mcids", "1"));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.zixun_class_recyclerview2);
        // With the server stopped, the page-two request fails. The rows must stay, and the same
        // page must be asked for again once the server is back, which gives 11 + 1.
        server.stop();
        scrollToEnd(list);
        assertEquals(10 + 1, list.getAdapter().getItemCount());

        restartServer();
        scrollToEnd(list);
        assertEquals(11 + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void pullDownEmptiesTheListAndPageOneRefillsIt() throws Exception {
        ZiXunClassActivity activity = start(ZiXunClassActivity.class, new Intent().putExtra("mcids", "1"));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.zixun_class_recyclerview2);
        layout(list);
        // pullDown runs the refresh listener without settle, so page one is still on its way when
        // the list is scrolled.
        pullDown(activity.findViewById(R.id.zixun_class_pulltoresreshview66));
        list.scrollBy(0, 200); // a scroll before page 1 is back
        settle();
        // After the answer, the list holds page one once: the scroll during the refresh must
        // neither add page two nor leave the list empty.
        assertEquals(10 + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void refusedOrEmptyFirstPageCanBePulledAgainAndARefusedNextPageIsAskedForAgain() throws Exception {
        // Without the news key the server refuses the request, while an empty news array gives an
        // empty first page.
        JSONObject refused = serverData();
        refused.remove("news");
        SwipeRefreshLayout refresh = null;
        ZiXunClassActivity activity = null;
        // Each pass starts a new activity on the changed data and checks that the refresh spinner
        // is turned off after a pull, whether page one was refused or empty.
        for (JSONObject data : new JSONObject[]{refused, serverData().put("news", new JSONArray())}) {
            restartServerWith(data);
            activity = start(ZiXunClassActivity.class, new Intent().putExtra("mcids", "1"));
            refresh = (SwipeRefreshLayout) activity.findViewById(R.id.zixun_class_pulltoresreshview66);
            // The spinner is turned on first, so the assert shows that the answer handler turned
            // it off.
            refresh.setRefreshing(true);
            pullDown(refresh);
            settle();
            assertFalse(refresh.isRefreshing());
        }
        // The last pass's activity and refresh layout stay in use, and a pull on good data fills
        // page one.
        restartServerWith(serverData());
        pullDown(refresh);
        settle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.zixun_class_recyclerview2);
        assertEquals(10 + 1, list.getAdapter().getItemCount());

        // A refused page two must not move the page counter on, so the next scroll on good data
        // still brings the one page-two row.
        restartServerWith(refused);
        scrollToEnd(list);
        restartServerWith(serverData());
        scrollToEnd(list);
        assertEquals(11 + 1, list.getAdapter().getItemCount());
    }

    /** The row at that position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // The row is scrolled to and laid out first, because findViewHolderForAdapterPosition
        // returns null for a position with no bound view.
        list.scrollToPosition(position);
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
