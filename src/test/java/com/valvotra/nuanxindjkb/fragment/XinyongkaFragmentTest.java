/*
 * Tests XinyongkaFragment, the card tab of MainActivity: a bank grid and a paged card ListView
 * inside a border scroll view that keeps a loading footer while more pages may follow. The default
 * data gives 10 cards on page one and 2 on page two, so rows go from 10 to 12. A failed or refused
 * page keeps the rows, drops the footer and is asked for again on the next scroll, while an empty
 * page ends paging with the no-more toast. Card taps are reported to Card.card_click and open
 * BannerWebViewActivity; bank taps open it too but send no report.
 */
package com.valvotra.nuanxindjkb.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvotra.nuanxindjkb.AppTest;
import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.activity.MainActivity;
import com.valvotra.nuanxindjkb.activity.homepage.BannerWebViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class XinyongkaFragmentTest extends AppTest {

    @Test
    public void cardTabShowsBanksAndCardsPagesToTheLastAndOpensLinks() {
        MainActivity activity = cardTab();
        View root = cardView(activity);
        assertEquals("热门银行 精选信用卡 在线极速申请",
                ((TextView) root.findViewById(R.id.xinyongka_fragment_titles_tv)).getText().toString());
        GridView grid = (GridView) root.findViewById(R.id.xinyongka_fragment_mygridview);
        assertEquals(4, grid.getAdapter().getCount());
        ListView list = (ListView) root.findViewById(R.id.xinyongka_fragment_mylistview);
        assertEquals(10, rows(list));
        assertEquals(1, list.getFooterViewsCount());

        // The first bottom scroll loads page two (10 + 2 = 12); the second finds nothing more,
        // toasts and removes the footer.
        scrollToBottom(root, R.id.xyk_fragment_borderscrollview);
        assertEquals(12, rows(list));
        scrollToBottom(root, R.id.xyk_fragment_borderscrollview);
        assertEquals("没有更多数据了", lastToast());
        assertEquals(0, list.getFooterViewsCount());

        // List position 1 is the card with card_id "2"; settle lets its click report reach the
        // server before recorded is read.
        list.performItemClick(null, 1, 1);
        settle();
        assertEquals("2", server.recorded("Card.card_click").get(0).get("card_id"));
        Intent intent = nextStarted(activity);
        assertEquals(BannerWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/page/card2", intent.getStringExtra("myliks"));
        assertEquals("信用卡详情", intent.getStringExtra("mylikesname"));

        // Bank position 0 opens its own link, with the bank name as the title.
        grid.performItemClick(null, 0, 0);
        intent = nextStarted(activity);
        assertEquals("http://127.0.0.1:18080/page/bank1", intent.getStringExtra("myliks"));
        assertEquals("招商银行", intent.getStringExtra("mylikesname"));
        assertEquals(1, server.recorded("Card.card_click").size()); // the grid records no click
    }

    @Test
    public void failedFirstPageShowsErrorViewAndReloadFillsIt() throws Exception {
        server.stop();
        View root = cardView(cardTab());
        assertTrue(shown(root.findViewById(R.id.xyk_fragment_error_relayout)));
        // The loading view is hidden once the error view takes its place.
        assertFalse(shown(root.findViewById(R.id.xyk_fragment_loading_relayout)));

        restartServer();
        root.findViewById(R.id.error_btn_cxjz).performClick();
        settle();
        // After the retry the content layout is shown with page one's ten cards.
        assertTrue(shown(root.findViewById(R.id.xyk_fragment_coung_linoayout)));
        assertEquals(10, rows((ListView) root.findViewById(R.id.xinyongka_fragment_mylistview)));
    }

    @Test
    public void failedNextPageStepsBackKeepingRowsAndIsAskedForAgain() throws Exception {
        View root = cardView(cardTab());
        ListView list = (ListView) root.findViewById(R.id.xinyongka_fragment_mylistview);

        server.stop();
        scrollToBottom(root, R.id.xyk_fragment_borderscrollview);
        assertEquals("数据加载失败,请重新加载", lastToast());
        assertEquals(10, rows(list));
        assertEquals(0, list.getFooterViewsCount());
        assertTrue(shown(root.findViewById(R.id.xyk_fragment_coung_linoayout)));

        restartServer();
        scrollToBottom(root, R.id.xyk_fragment_borderscrollview);
        assertEquals(12, rows(list));
        // The footer returns with page two.
        assertEquals(1, list.getFooterViewsCount());
        assertFalse(list.getAdapter().isEnabled(list.getAdapter().getCount() - 1)); // taps on the footer give no item click
    }

    @Test
    public void refusedOrEmptyNextPageStepsBackAndScrollingGoesOn() throws Exception {
        View root = cardView(cardTab());
        ListView list = (ListView) root.findViewById(R.id.xinyongka_fragment_mylistview);
        JSONObject data = serverData();
        // The cards array is removed from the data so the server refuses card requests, and it is
        // kept so it can be put back later.
        JSONArray cards = (JSONArray) data.remove("cards");
        restartServerWith(data); // Card.card_info answers ret 500
        scrollToBottom(root, R.id.xyk_fragment_borderscrollview);
        assertEquals("数据加载失败,请重新加载", lastToast());
        assertEquals(10, rows(list));
        assertEquals(0, list.getFooterViewsCount());

        // Removing index 11 before index 10 keeps the second index pointing at the right element;
        // the remaining 10 cards fill page one only, so page two is empty.
        cards.remove(11);
        cards.remove(10);
        restartServerWith(data.put("cards", cards)); // page 2 is empty now
        scrollToBottom(root, R.id.xyk_fragment_borderscrollview);
        scrollToBottom(root, R.id.xyk_fragment_borderscrollview);
        assertEquals("没有更多数据了", lastToast());
        assertEquals(10, rows(list));
    }

    private static MainActivity cardTab() {
        MainActivity activity = start(MainActivity.class);
        click(activity, R.id.main_tabbar_xinyongka);
        return activity;
    }

    /**
     * Returns the root view of the first XinyongkaFragment found, and fails the test if the card
     * tab never added one.
     */
    private static View cardView(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof XinyongkaFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no card fragment");
    }

    /**
     * Once a footer is added, the list's adapter wraps the data adapter and counts headers and
     * footers, so both are subtracted: 11 - 0 - 1 = 10.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

}
