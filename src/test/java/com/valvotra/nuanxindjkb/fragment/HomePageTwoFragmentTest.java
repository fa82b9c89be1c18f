/*
 * Exercises HomePageTwoFragment, the news tab of MainActivity: a class grid and a paged article
 * RecyclerView whose adapter holds the articles plus one extra item. Tests reach the fragment by
 * tapping the tab and looking it up in the support fragment manager, then drive paging with
 * scrollToEnd, refresh with pullDown, and reload with the error panel's retry button. The default
 * data gives 10 articles on page one and 14 in all, so counts go from 11 to 15, and any further
 * scroll only toasts. Failure cases stop or reshape the server and check that rows are kept and
 * the same page is asked for again.
 */
package com.valvotra.nuanxindjkb.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.valvotra.nuanxindjkb.AppTest;
import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.activity.MainActivity;
import com.valvotra.nuanxindjkb.activity.ZiXunClassActivity;
import com.valvotra.nuanxindjkb.activity.ZiXunDetailsActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HomePageTwoFragmentTest extends AppTest {

    @Test
    public void newsTabShowsClassesAndArticlesPagesToTheLastAndOpensThem() {
        MainActivity activity = newsTab();
        View root = newsView(activity);
        assertTrue(shown(root.findViewById(R.id.homepage_zixun_linay_ok)));
        GridView grid = (GridView) root.findViewById(R.id.homepage_two_recyclerview);
        assertEquals(4, grid.getAdapter().getCount());
        RecyclerView list = (RecyclerView) root.findViewById(R.id.homepage_two_recyclerview2);
        // Ten articles plus the one extra item; that extra item is counted in every item count
        // below.
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        layout(list);
        assertEquals("央行发布最新贷款市场报价利率", text(list, 0, R.id.homepage_two_tv1));

        // Grid position 1 opens ZiXunClassActivity with mcids "2".
        grid.performItemClick(null, 1, 1);
        Intent intent = nextStarted(activity);
        assertEquals(ZiXunClassActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("mcids"));
        // A view holder for row 0 exists only because layout(list) ran above; without it
        // findViewHolderForAdapterPosition returns null.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        intent = nextStarted(activity);
        assertEquals(ZiXunDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("myids"));

        // The first scroll to the end loads page two (14 articles + 1 = 15); the second finds no
        // more, toasts and leaves the count at 15.
        scrollToEnd(list);
        assertEquals(14 + 1, list.getAdapter().getItemCount());
        scrollToEnd(list);
        assertEquals("没有更多数据了", lastToast());
        assertEquals(14 + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void failedFirstPageShowsErrorPanelAndReloadFillsIt() throws Exception {
        server.stop();
        View root = newsView(newsTab());
        // With no server, the first page fails and the error panel is shown instead of the
        // content.
        assertTrue(shown(root.findViewById(R.id.homepage_zixun_linay_err)));

        restartServer();
        // The retry button asks for page one again once the server is back; settle lets the answer
        // arrive before the checks.
        root.findViewById(R.id.error_btn_cxjz).performClick();
        settle();
        assertTrue(shown(root.findViewById(R.id.homepage_zixun_linay_ok)));
        assertEquals(10 + 1, ((RecyclerView) root.findViewById(R.id.homepage_two_recyclerview2))
                .getAdapter().getItemCount());
    }

    @Test
    public void failedNextPageKeepsRowsAndIsAskedForAgain() throws Exception {
        View root = newsView(newsTab());
        RecyclerView list = (RecyclerView) root.findViewById(R.id.homepage_two_recyclerview2);
        // The server is stopped only after page one has loaded, so only the page-two request
        // fails, and the ten rows and the content panel stay.
        server.stop();
        scrollToEnd(list);
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        assertTrue(shown(root.findViewById(R.id.homepage_zixun_linay_ok)));

        restartServer();
        // The retried scroll asks for page two again rather than skipping it, so position 10 holds
        // the first page-two article.
        scrollToEnd(list);
        assertEquals(14 + 1, list.getAdapter().getItemCount());
        assertEquals("暑期消费贷款需求上升", text(list, 10, R.id.homepage_two_tv1));
    }

    @Test
    public void pullDownEmptiesTheListAndPageOneRefillsIt() throws Exception {
        View root = newsView(newsTab());
        RecyclerView list = (RecyclerView) root.findViewById(R.id.homepage_two_recyclerview2);
        layout(list);
        // Pull-down empties the list and asks for page one; the scroll made before that answer
        // arrives must not add another page, so after settle the count is exactly 11.
        pullDown(root.findViewById(R.id.homepage_two_pulltoresreshview66));
        list.scrollBy(0, 200); // a scroll before page 1 is back
        settle();
        assertEquals(10 + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void emptyFirstPageCanBePulledAgainAndRefusedPagesAreFailures() throws Exception {
        // An empty news array gives an empty first page; after the data is restored, a pull-down
        // fills page one.
        restartServerWith(serverData().put("news", new JSONArray()));
        View root = newsView(newsTab());
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) root.findViewById(R.id.homepage_two_pulltoresreshview66);
        RecyclerView list = (RecyclerView) root.findViewById(R.id.homepage_two_recyclerview2);
        restartServerWith(serverData());
        pullDown(refresh);
        settle();
        assertEquals(10 + 1, list.getAdapter().getItemCount());

        JSONObject refused = serverData();
        // Without news the server refuses the request; the scroll against it fails, and the next
        // scroll with the data restored still reaches 15, so the refused page was asked for again.
        refused.remove("news");
        restartServerWith(refused);
        scrollToEnd(list);
        restartServerWith(serverData());
        scrollToEnd(list);
        assertEquals(14 + 1, list.getAdapter().getItemCount());

        restartServerWith(refused);
        // Refreshing is switched on first so the checks below prove that a refused refresh turns
        // the spinner off and shows the error panel.
        refresh.setRefreshing(true);
        pullDown(refresh);
        settle();
        assertFalse(refresh.isRefreshing());
        assertTrue(shown(root.findViewById(R.id.homepage_zixun_linay_err)));
    }

    private static MainActivity newsTab() {
        MainActivity activity = start(MainActivity.class);
        click(activity, R.id.main_tabbar_news);
        return activity;
    }

    /**
     * Returns the root view of the first HomePageTwoFragment in the fragment manager, and fails
     * the test if none was added.
     */
    private static View newsView(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePageTwoFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no news fragment");
    }

    /** The text of a row, scrolled into view. */
    private static String text(RecyclerView list, int position, int id) {
        // Scrolling to the position and then laying out creates a view holder even for rows below
        // the first screen, such as position 10.
        list.scrollToPosition(position);
        layout(list);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
