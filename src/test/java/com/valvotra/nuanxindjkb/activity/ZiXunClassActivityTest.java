package com.valvotra.nuanxindjkb.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvotra.nuanxindjkb.AppTest;
import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.stubserver.ApiServer;
import com.valvotra.nuanxindjkb.utils.MyApplication;

import org.junit.Test;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ZiXunClassActivityTest extends AppTest {

    @Test
    public void showsTheCategoryPagesToTheLastAndOpensAnArticle() {
        ZiXunClassActivity activity = start(ZiXunClassActivity.class, category("1"));
        assertEquals("资讯", ((TextView) activity.findViewById(R.id.myactionbar_titile)).getText().toString());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.zixun_class_recyclerview2);
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        layout(activity);
        assertEquals("央行发布最新贷款市场报价利率", rowText(list, 0));

        scrollToEnd(activity, list);
        assertEquals(11 + 1, list.getAdapter().getItemCount());
        scrollToEnd(activity, list);
        assertEquals("没有更多数据了", lastToast());
        assertEquals(11 + 1, list.getAdapter().getItemCount());

        list.scrollToPosition(10);
        layout(activity);
        list.findViewHolderForAdapterPosition(10).itemView.performClick();
        Intent intent = nextStarted(activity);
        assertEquals(ZiXunDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("11", intent.getStringExtra("myids"));
    }

    @Test
    public void failedNextPageKeepsRowsAndIsAskedForAgain() throws Exception {
        ZiXunClassActivity activity = start(ZiXunClassActivity.class, category("1"));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.zixun_class_recyclerview2);
        server.stop();
        scrollToEnd(activity, list);
        assertEquals(10 + 1, list.getAdapter().getItemCount());

        server = ApiServer.start(Uri.parse(MyApplication.apiSecureBaseUrl).getPort());
        scrollToEnd(activity, list);
        assertEquals(11 + 1, list.getAdapter().getItemCount());
    }

    private static Intent category(String cid) {
        return new Intent().putExtra("mcids", cid);
    }

    private static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 320, 470);
    }

    /** Scrolls the list down from its top to its last row (the footer), and lets the next page arrive. */
    private static void scrollToEnd(Activity activity, RecyclerView list) {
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
                .findViewById(R.id.homepage_two_tv2)).getText().toString();
    }
}
