/*
 * Covers the home fragment that MainActivity shows on start: banners, a four-class grid and a
 * paged hot-product ListView that keeps a loading footer while more pages may follow. rows
 * subtracts footers, so counts are product rows only; the default data gives 10 rows on page one
 * and 5 more on page two. Paging is driven by scrollToBottom on the border scroll view. A failed
 * or refused later page shows the failure toast, drops the footer and keeps the rows, and the next
 * scroll asks for the same page; an empty page ends paging with the no-more toast. Banner taps are
 * checked both for the screen they open and for the Index.bannerClick reports the server records.
 */
package com.valvotra.nuanxindjkb.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvotra.nuanxindjkb.AppTest;
import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.activity.MainActivity;
import com.valvotra.nuanxindjkb.activity.creditcard.ProductClassActivity;
import com.valvotra.nuanxindjkb.activity.creditcard.ProductDetailsActivity;
import com.valvotra.nuanxindjkb.activity.homepage.BannerWebViewActivity;
import com.valvotra.nuanxindjkb.appcache.SharedPrefsUtils;

import org.junit.Test;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomepageFragmentTest extends AppTest {

    @Test
    public void showsBannersClassesAndHotList() {
        MainActivity activity = start(MainActivity.class);
        // Layout gives the grid and the list their child views, which getChildAt reads below.
        layout(activity);

        assertTrue(shown(activity.findViewById(R.id.homepage_fragment_borderscrollview)));
        assertFalse(shown(activity.findViewById(R.id.homepage_fragment_loading_relayout)));
        // The banner holds one child view per banner, three with the default data.
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.homepage_main_banner)).getChildCount());
        GridView grid = (GridView) activity.findViewById(R.id.homepage_fragment_mygridview);
        assertEquals(4, grid.getCount());
        assertEquals("信用贷款", text(grid.getChildAt(1), R.id.homepage_gridview_item_textview));
        ListView list = hotList(activity);
        assertEquals(10, rows(list));
        // One footer is present while more pages may follow.
        assertEquals(1, list.getFooterViewsCount());
        View row = list.getChildAt(0);
        assertEquals("闪电借", text(row, R.id.tv_title));
        // Each row joins a label and a value, and the expected strings keep the two spaces after
        // the colon.
        assertEquals("申请人数:  12580", text(row, R.id.tv_apply_num));
        assertEquals("日利率:  0.05%", text(row, R.id.tv_rate));
        assertEquals("可贷500-5000", text(row, R.id.tv_price_range));
    }

    @Test
    public void scrollingToTheBottomLoadsTheNextPageThenSaysNoMore() {
        MainActivity activity = start(MainActivity.class);
        scrollToBottom(activity.getWindow().getDecorView(), R.id.homepage_fragment_borderscrollview);
        // Page two adds 5 rows, 10 + 5 = 15, so child 14 is its last product.
        assertEquals(15, rows(hotList(activity)));
        layout(activity);
        assertEquals("新客专享贷", text(hotList(activity).getChildAt(14), R.id.tv_title));

        // A second bottom scroll finds no more data: the toast appears, the footer is removed and
        // the count stays at 15.
        scrollToBottom(activity.getWindow().getDecorView(), R.id.homepage_fragment_borderscrollview);
        assertEquals(15, rows(hotList(activity)));
        assertEquals(0, hotList(activity).getFooterViewsCount());
        assertEquals("没有更多数据了", lastToast());
    }

    @Test
    public void failedLaterPageStepsBackAndKeepsTheRows() throws Exception {
        MainActivity activity = start(MainActivity.class);
        // Stopping the server after start means page one is already shown and only page two fails.
        server.stop();
        scrollToBottom(activity.getWindow().getDecorView(), R.id.homepage_fragment_borderscrollview);
        assertEquals("数据加载失败,请重新加载", lastToast());
        assertEquals(10, rows(hotList(activity)));
        assertEquals(0, hotList(activity).getFooterViewsCount());

        restartServer();
        scrollToBottom(activity.getWindow().getDecorView(), R.id.homepage_fragment_borderscrollview);
        // the same page 2 is asked again, with the loading footer back
        assertEquals(15, rows(hotList(activity)));
        // The footer returns along with the page, since more pages may still follow.
        assertEquals(1, hotList(activity).getFooterViewsCount());
    }

    @Test
    public void retryAfterAFailedStartShowsTheContentOnce() throws Exception {
        server.stop();
        // A failed start shows the error view and hides the scroll content.
        MainActivity activity = start(MainActivity.class);
        assertTrue(shown(activity.findViewById(R.id.homepage_fragment_error_relayout)));
        assertFalse(shown(activity.findViewById(R.id.homepage_fragment_borderscrollview)));

        restartServer();
        // After the retry the grid count is 4, not 8, showing that the classes are loaded once and
        // not appended twice.
        click(activity, R.id.error_btn_cxjz);
        assertFalse(shown(activity.findViewById(R.id.homepage_fragment_error_relayout)));
        assertTrue(shown(activity.findViewById(R.id.homepage_fragment_borderscrollview)));
        assertEquals(4, ((GridView) activity.findViewById(R.id.homepage_fragment_mygridview)).getCount());
        assertEquals(10, rows(hotList(activity)));
    }

    @Test
    public void bannerTapOpensItsLinkOrItsProductAndIsReported() {
        MainActivity activity = start(MainActivity.class);
        // The first banner has a link, so it opens BannerWebViewActivity with the link and title
        // in extras.
        tapCurrentBanner(activity);
        Intent web = nextStarted(activity);
        assertEquals(BannerWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/page/banner1", web.getStringExtra("myliks"));
        assertEquals("新人专享 极速放款", web.getStringExtra("mylikesname"));

        // the second banner has no link; a logged-in user's id goes with the report
        SharedPrefsUtils.saveString("userid", "1001");
        // Idling the main looper for 3000 ms moves the banner on, so the tap below hits the second
        // banner.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        tapCurrentBanner(activity);
        Intent details = nextStarted(activity);
        assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("2", details.getStringExtra("myproductid"));

        // recorded lists the parameters of each Index.bannerClick request in order; the first has
        // no user_id because userid was saved only after it.
        List<Map<String, String>> reports = server.recorded("Index.bannerClick");
        assertEquals(2, reports.size());
        assertEquals("1", reports.get(0).get("id"));
        assertNull(reports.get(0).get("user_id"));
        assertEquals("2", reports.get(1).get("id"));
        assertEquals("1001", reports.get(1).get("user_id"));
    }

    @Test
    public void classTapOpensItsClassList() {
        MainActivity activity = start(MainActivity.class);
        layout(activity);
        GridView grid = (GridView) activity.findViewById(R.id.homepage_fragment_mygridview);
        // Position 2 opens ProductClassActivity with that class's id and name.
        grid.performItemClick(grid.getChildAt(2), 2, grid.getItemIdAtPosition(2));
        Intent intent = nextStarted(activity);
        assertEquals(ProductClassActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("classmyid"));
        assertEquals("大额分期", intent.getStringExtra("classmyname"));
    }

    @Test
    public void hotRowTapOpensItsProduct() {
        MainActivity activity = start(MainActivity.class);
        layout(activity);
        // The tap goes to rl_item inside row 1, which opens the product with id "2".
        hotList(activity).getChildAt(1).findViewById(R.id.rl_item).performClick();
        Intent intent = nextStarted(activity);
        assertEquals(ProductDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("myproductid"));
    }

    @Test
    public void refusedOrEmptyLaterPageStepsBackAndScrollingGoesOn() throws Exception {
        MainActivity activity = start(MainActivity.class);
        restartServerWith(products(-1)); // Index.hotList answers ret 500
        // A refused page is handled like a network failure: same toast, footer dropped, rows kept.
        scrollToBottom(activity.getWindow().getDecorView(), R.id.homepage_fragment_borderscrollview);
        assertEquals("数据加载失败,请重新加载", lastToast());
        assertEquals(10, rows(hotList(activity)));
        assertEquals(0, hotList(activity).getFooterViewsCount());

        restartServerWith(products(10)); // page 2 is empty now
        // Two bottom scrolls against the now-empty page two end with the no-more toast and still
        // 10 rows, so an empty page ends paging instead of counting as a failure.
        scrollToBottom(activity.getWindow().getDecorView(), R.id.homepage_fragment_borderscrollview);
        scrollToBottom(activity.getWindow().getDecorView(), R.id.homepage_fragment_borderscrollview);
        assertEquals("没有更多数据了", lastToast());
        assertEquals(10, rows(hotList(activity)));
    }

    @Test
    public void failedFirstHotPageShowsTheErrorViewAndRetryFillsIt() throws Exception {
        // A refused first hot page shows the error view even though the rest of the home data
        // loads.
        restartServerWith(products(-1));
        MainActivity activity = start(MainActivity.class);
        assertTrue(shown(activity.findViewById(R.id.homepage_fragment_error_relayout)));

        restartServerWith(serverData());
        click(activity, R.id.error_btn_cxjz);
        assertTrue(shown(activity.findViewById(R.id.homepage_fragment_borderscrollview)));
        assertEquals(10, rows(hotList(activity)));
    }

    @Test
    public void bottomReachedBeforeTheFirstHotPageArrivesStillShowsIt() throws Exception {
        // The scroll to the bottom happens before the first hot page answers, and the check proves
        // that scroll does not drop the first page.
        MainActivity activity = startAndScrollBeforeSecondAnswer(MainActivity.class, R.id.homepage_fragment_borderscrollview);
        assertEquals(10, rows(hotList(activity)));
    }


    /**
     * Taps the first banner child that is shown, then settles so the click report and the started
     * activity are both processed; fails the test if no banner is shown.
     */
    private static void tapCurrentBanner(MainActivity activity) {
        ViewGroup banner = (ViewGroup) activity.findViewById(R.id.homepage_main_banner);
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (shown(banner.getChildAt(i))) {
                banner.getChildAt(i).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no banner image shown");
    }

    private static ListView hotList(MainActivity activity) {
        return (ListView) activity.findViewById(R.id.homepage_fragment_mylistview);
    }

    /**
     * getCount includes footers, so subtracting them leaves product rows only; with the footer
     * present, 11 - 1 = 10.
     */
    private static int rows(ListView list) {
        return list.getCount() - list.getFooterViewsCount();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
