/*
 * Tests HomepageActivity's hot product list inside a scroll view. It covers a first page of ten,
 * the five further rows that arrive when the scroll view reaches its bottom, and what happens when
 * a later or first page fails, is refused or comes back empty. rows() leaves out the ListView
 * footer. The footer count is checked separately: 0 after a failed page and 1 after a good one.
 * products(n) from AppTest trims the server's products to make pages refused or empty.
 */
package com.valvotra.nuanxindjkb.activity.creditcard;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valvotra.nuanxindjkb.AppTest;
import com.valvotra.nuanxindjkb.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HomepageActivityTest extends AppTest {

    @Test
    public void showsTheHotListAndLoadsTheNextPageOnScroll() {
        HomepageActivity activity = start(HomepageActivity.class);
        assertEquals("列表", ((TextView) activity.findViewById(R.id.myactionbar_titile)).getText().toString());
        assertTrue(shown(activity.findViewById(R.id.homepage_fragment_borderscrollview)));
        assertFalse(shown(activity.findViewById(R.id.homepage_fragment_loading_relayout)));
        assertEquals(10, rows(activity));

        scrollToBottom(activity.getWindow().getDecorView(), R.id.homepage_fragment_borderscrollview);
        assertEquals(15, rows(activity));
        // Laid out again so the ListView creates child views for the new rows before
        // getChildAt(14) reads the fifteenth.
        layout(activity);
        View last = hotList(activity).getChildAt(14);
        assertEquals("新客专享贷", ((TextView) last.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void failedLaterPageStepsBackAndKeepsTheRows() throws Exception {
        HomepageActivity activity = start(HomepageActivity.class);
        // Stopping the server after page one makes only page two fail.
        server.stop();
        scrollToBottom(activity.getWindow().getDecorView(), R.id.homepage_fragment_borderscrollview);
        assertEquals("数据加载失败,请重新加载", lastToast());
        assertEquals(10, rows(activity));
        assertEquals(0, hotList(activity).getFooterViewsCount());

        restartServer();
        // After the restart the same page two is asked for, so fifteen rows show that the failed
        // page was retried rather than skipped.
        scrollToBottom(activity.getWindow().getDecorView(), R.id.homepage_fragment_borderscrollview);
        assertEquals(15, rows(activity));
        assertEquals(1, hotList(activity).getFooterViewsCount());
    }

    @Test
    public void refusedOrEmptyLaterPageStepsBackAndScrollingGoesOn() throws Exception {
        HomepageActivity activity = start(HomepageActivity.class);
        restartServerWith(products(-1)); // Index.hotList answers ret 500
        scrollToBottom(activity.getWindow().getDecorView(), R.id.homepage_fragment_borderscrollview);
        assertEquals("数据加载失败,请重新加载", lastToast());
        assertEquals(10, rows(activity));
        assertEquals(0, hotList(activity).getFooterViewsCount());

        restartServerWith(products(10)); // page 2 is empty now
        scrollToBottom(activity.getWindow().getDecorView(), R.id.homepage_fragment_borderscrollview);
        // Both scrolls reach the empty page two. The rows stay at ten, and the last toast must be
        // the asserted text, not the failure toast seen earlier.
        scrollToBottom(activity.getWindow().getDecorView(), R.id.homepage_fragment_borderscrollview);
        assertEquals("没有更多数据了", lastToast());
        assertEquals(10, rows(activity));
    }

    @Test
    public void failedFirstHotPageShowsTheErrorViewAndRetryFillsIt() throws Exception {
        // With the products removed before start, page one itself is refused and the error view
        // takes the scroll view's place.
        restartServerWith(products(-1));
        HomepageActivity activity = start(HomepageActivity.class);
        assertTrue(shown(activity.findViewById(R.id.homepage_fragment_error_relayout)));
        assertFalse(shown(activity.findViewById(R.id.homepage_fragment_borderscrollview)));

        restartServerWith(serverData());
        // This retry button id is the same one ProductClassActivity's error panel uses.
        click(activity, R.id.error_btn_cxjz);
        assertTrue(shown(activity.findViewById(R.id.homepage_fragment_borderscrollview)));
        assertEquals(10, rows(activity));
    }

    @Test
    public void bottomReachedBeforeTheFirstHotPageArrivesStillShowsIt() throws Exception {
        // The bottom is reached while the server is holding a later request. Once every answer is
        // in, the list must still hold exactly the ten rows of page one.
        HomepageActivity activity = startAndScrollBeforeSecondAnswer(HomepageActivity.class, R.id.homepage_fragment_borderscrollview);
        assertEquals(10, rows(activity));
    }


    private static ListView hotList(HomepageActivity activity) {
        return (ListView) activity.findViewById(R.id.homepage_fragment_mylistview);
    }

    private static int rows(HomepageActivity activity) {
        return hotList(activity).getCount() - hotList(activity).getFooterViewsCount();
    }
}
