/*
 * Tests ProductClassActivity, opened with a class id and name, whose products fill a ListView
 * inside a RefreshLayout. Pull-up loads the next page, pull-to-refresh reloads page one, and
 * failed, refused or empty answers must end the loading and refresh states while keeping or
 * restoring the rows. Page one holds ten products and page two one, so 11 rows marks the second
 * page and the next pull-up finds nothing. Each server change goes through AppTest's restartServer
 * or restartServerWith, followed by pullUp or pullDown and settle.
 */
package com.valvotra.nuanxindjkb.activity.creditcard;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvotra.nuanxindjkb.AppTest;
import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.myscrollview.RefreshLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ProductClassActivityTest extends AppTest {

    @Test
    public void listsTheClassAndLoadsTheNextPageOnPullUp() {
        ProductClassActivity activity = open();
        // The title is expected to be the classmyname extra that open() passes.
        assertEquals("小额速贷", text(activity, R.id.myactionbar_titile));
        assertTrue(shown(activity.findViewById(R.id.product_class_resfreshlayout)));
        assertEquals(10, rows(activity));
        layout(activity);
        assertEquals("闪电借", ((TextView) list(activity).getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        pullUp(activity, R.id.product_class_resfreshlayout, R.id.product_class_mylistview);
        assertEquals(11, rows(activity));
        assertEquals(0, list(activity).getFooterViewsCount());

        // A further pull-up finds no more products, so the rows stay at eleven and the toast
        // appears.
        pullUp(activity, R.id.product_class_resfreshlayout, R.id.product_class_mylistview);
        assertEquals("没有更多数据了", lastToast());
        assertEquals(11, rows(activity));
    }

    @Test
    public void pullToRefreshReloadsPageOne() throws Exception {
        ProductClassActivity activity = open();
        pullUp(activity, R.id.product_class_resfreshlayout, R.id.product_class_mylistview);
        assertEquals(11, rows(activity));

        RefreshLayout refreshLayout = (RefreshLayout) activity.findViewById(R.id.product_class_resfreshlayout);
        // The spinner is turned on first, so the assert below shows that the reload turned it off.
        refreshLayout.setRefreshing(true);
        // Calls the listener directly, as pullDown does, but settles without idling 500 ms first.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refreshLayout)).onRefresh();
        settle();
        // Ten rows rather than twenty-one show that the refresh replaced the list instead of
        // appending page one.
        assertEquals(10, rows(activity));
        assertFalse(refreshLayout.isRefreshing());

        // paging starts over from page 1
        pullUp(activity, R.id.product_class_resfreshlayout, R.id.product_class_mylistview);
        assertEquals(11, rows(activity));
    }

    @Test
    public void failureOnPageOneShowsTheErrorPanelUntilRetried() throws Exception {
        // The server is stopped before open, so page one fails and the error panel shows with the
        // loading panel hidden.
        server.stop();
        ProductClassActivity activity = open();
        assertTrue(shown(activity.findViewById(R.id.prodect_class_nomessage_error_relayout)));
        assertFalse(shown(activity.findViewById(R.id.product_class_resfreshlayout)));
        assertFalse(shown(activity.findViewById(R.id.prodect_class_loading_relayout)));

        restartServer();
        click(activity, R.id.error_btn_cxjz);
        assertFalse(shown(activity.findViewById(R.id.prodect_class_nomessage_error_relayout)));
        assertTrue(shown(activity.findViewById(R.id.product_class_resfreshlayout)));
        assertEquals(10, rows(activity));
    }

    @Test
    public void failedLaterPageStepsBackAndKeepsTheRows() throws Exception {
        ProductClassActivity activity = open();
        server.stop();
        // Only page two fails here. The list stays visible with its ten rows and no footer.
        pullUp(activity, R.id.product_class_resfreshlayout, R.id.product_class_mylistview);
        assertEquals(10, rows(activity));
        assertEquals(0, list(activity).getFooterViewsCount());
        assertTrue(shown(activity.findViewById(R.id.product_class_resfreshlayout)));

        restartServer();
        // After the restart the same page two is asked for and brings the eleventh row.
        pullUp(activity, R.id.product_class_resfreshlayout, R.id.product_class_mylistview);
        assertEquals(11, rows(activity));
    }

    @Test
    public void refusedOrEmptyPagesEndTheLoadAndTheRefresh() throws Exception {
        ProductClassActivity activity = open();
        RefreshLayout refreshLayout = (RefreshLayout) activity.findViewById(R.id.product_class_resfreshlayout);
        // refused has no products key, and empty has an empty products array.
        JSONObject refused = serverData();
        refused.remove("products");
        JSONObject empty = serverData().put("products", new JSONArray());
        // The server restarts with empty data after page one is shown, so the pull-up gets an
        // empty page two and must leave no footer.
        restartServerWith(empty);
        pullUp(activity, R.id.product_class_resfreshlayout, R.id.product_class_mylistview);
        assertEquals(0, list(activity).getFooterViewsCount());
        refreshLayout.setRefreshing(true);
        // The refresh then gets an empty page one, and the spinner must still be turned off.
        pullDown(refreshLayout);
        settle();
        assertFalse(refreshLayout.isRefreshing());

        // Good data and a refresh bring page one back before page two is refused.
        restartServerWith(serverData());
        pullDown(refreshLayout);
        settle();
        restartServerWith(refused);
        pullUp(activity, R.id.product_class_resfreshlayout, R.id.product_class_mylistview);
        assertEquals(0, list(activity).getFooterViewsCount());
        // The refused page two is asked for again and now gives eleven rows.
        restartServerWith(serverData());
        pullUp(activity, R.id.product_class_resfreshlayout, R.id.product_class_mylistview);
        assertEquals(11, rows(activity));

        // A refused page one on refresh turns the spinner off and shows the error panel in place
        // of the list.
        restartServerWith(refused);
        refreshLayout.setRefreshing(true);
        pullDown(refreshLayout);
        settle();
        assertFalse(refreshLayout.isRefreshing());
        assertTrue(shown(activity.findViewById(R.id.prodect_class_nomessage_error_relayout)));
    }

    private static ProductClassActivity open() {
        // The intent names the activity explicitly and carries the class id and the name shown as
        // the title.
        return start(ProductClassActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProductClassActivity.class)
                .putExtra("classmyid", "1")
                .putExtra("classmyname", "小额速贷"));
    }

    private static ListView list(ProductClassActivity activity) {
        return (ListView) activity.findViewById(R.id.product_class_mylistview);
    }

    private static int rows(ProductClassActivity activity) {
        return list(activity).getCount() - list(activity).getFooterViewsCount();
    }

    private static String text(ProductClassActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
