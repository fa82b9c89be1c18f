package com.valvotra.nuanxindjkb.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.valvotra.nuanxindjkb.AppTest;
import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.activity.MainActivity;
import com.valvotra.nuanxindjkb.activity.ZiXunClassActivity;
import com.valvotra.nuanxindjkb.activity.ZiXunDetailsActivity;
import com.valvotra.nuanxindjkb.stubserver.ApiServer;
import com.valvotra.nuanxindjkb.utils.MyApplication;

import org.junit.Test;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomePageTwoFragmentTest extends AppTest {

    @Test
    public void newsTabShowsClassesAndArticlesAndPagesToTheLast() {
        MainActivity activity = start(MainActivity.class);
        click(activity, R.id.main_tabbar_news);
        View root = newsView(activity);
        assertTrue(shown(root.findViewById(R.id.homepage_zixun_linay_ok)));
        GridView grid = (GridView) root.findViewById(R.id.homepage_two_recyclerview);
        assertEquals(4, grid.getAdapter().getCount());
        RecyclerView list = (RecyclerView) root.findViewById(R.id.homepage_two_recyclerview2);
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        layout(activity);
        assertEquals("央行发布最新贷款市场报价利率", rowText(list, 0));

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent intent = nextStarted(activity);
        assertEquals(ZiXunClassActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("mcids"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        intent = nextStarted(activity);
        assertEquals(ZiXunDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("myids"));

        scrollToEnd(activity, list);
        assertEquals(14 + 1, list.getAdapter().getItemCount());
        scrollToEnd(activity, list);
        assertEquals("没有更多数据了", lastToast());
        assertEquals(14 + 1, list.getAdapter().getItemCount());
        layout(activity);
        View footer = list.findViewHolderForAdapterPosition(14).itemView;
        assertEquals("没有更多了", ((TextView) ((ViewGroup) footer).getChildAt(0)).getText().toString());
    }

    @Test
    public void failedFirstPageShowsErrorPanelAndReloadFillsIt() throws Exception {
        server.stop();
        MainActivity activity = start(MainActivity.class);
        click(activity, R.id.main_tabbar_news);
        View root = newsView(activity);
        assertTrue(shown(root.findViewById(R.id.homepage_zixun_linay_err)));
        assertFalse(shown(root.findViewById(R.id.homepage_zixun_linay_ok)));

        restartServer();
        root.findViewById(R.id.error_btn_cxjz).performClick();
        settle();
        assertTrue(shown(root.findViewById(R.id.homepage_zixun_linay_ok)));
        assertEquals(4, ((GridView) root.findViewById(R.id.homepage_two_recyclerview)).getAdapter().getCount());
        assertEquals(10 + 1, ((RecyclerView) root.findViewById(R.id.homepage_two_recyclerview2))
                .getAdapter().getItemCount());
    }

    @Test
    public void failedNextPageKeepsRowsAndIsAskedForAgain() throws Exception {
        MainActivity activity = start(MainActivity.class);
        click(activity, R.id.main_tabbar_news);
        View root = newsView(activity);
        RecyclerView list = (RecyclerView) root.findViewById(R.id.homepage_two_recyclerview2);
        layout(activity);

        server.stop();
        scrollToEnd(activity, list);
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        assertTrue(shown(root.findViewById(R.id.homepage_zixun_linay_ok)));

        restartServer();
        scrollToEnd(activity, list);
        assertEquals(14 + 1, list.getAdapter().getItemCount());
        list.scrollToPosition(10);
        layout(activity);
        assertEquals("暑期消费贷款需求上升", rowText(list, 10));
    }

    private void restartServer() throws Exception {
        server = ApiServer.start(Uri.parse(MyApplication.apiSecureBaseUrl).getPort());
    }

    private static View newsView(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePageTwoFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no news fragment");
    }

    private static void layout(MainActivity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 320, 470);
    }

    /** Scrolls the list down from its top to its last row (the footer), and lets the next page arrive. */
    private static void scrollToEnd(MainActivity activity, RecyclerView list) {
        list.scrollToPosition(0);
        layout(activity);
        for (int i = 0; i < 500 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, 40);
            layout(activity);
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        settle();
    }

    private static String rowText(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.homepage_two_tv1)).getText().toString();
    }
}
