/*
 * Tests the article screen opened with a myids extra. It checks the title, date and count texts,
 * the HTML loaded into the WebView, that the loading dialog closes, and the toasts for an unknown
 * id and for a failed request. The HTML is read from Robolectric's record of the last
 * loadDataWithBaseURL call, so only content loaded that way is checked.
 */
package com.valvotra.nuanxindjkb.activity;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.valvotra.nuanxindjkb.AppTest;
import com.valvotra.nuanxindjkb.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ZiXunDetailsActivityTest extends AppTest {

    @Test
    public void showsTheArticleWithItsTextAndPicturesInTheWebView() {
        ZiXunDetailsActivity activity = start(ZiXunDetailsActivity.class, article("1"));
        assertTrue(shown(activity.findViewById(R.id.myzixun_details_scl)));
        assertEquals("央行发布最新贷款市场报价利率", text(activity, R.id.zixun_details_titles));
        assertEquals("2018-06-01", text(activity, R.id.zixun_details_times));
        assertEquals("1520", text(activity, R.id.zixun_details_times2));
        // The body text is expected inside a font tag, followed by the article's picture with its
        // URL on the server's address.
        String html = shadowOf((WebView) activity.findViewById(R.id.zixun_details_content))
                .getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<p><font color=\"#000000\" size=12px>本月贷款市场报价利率公布。</font></p>"
                + "<br><img src=\"http://127.0.0.1:18080/img/news1_body.png\" />"));
        assertTrue(html, html.endsWith("一年期LPR保持不变，五年期以上小幅下调。</font></p></body></html>"));
        // The last dialog created is taken to be the loading dialog, and it must be closed once
        // the answer is shown.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertFalse(loading.isShowing());
    }

    @Test
    public void unknownArticleToastsTheServersMessage() {
        start(ZiXunDetailsActivity.class, article("999"));
        // The toast is expected to carry the server's message, including the id that was asked
        // for.
        assertEquals("未找到相关内容 (id=999)", lastToast());
    }

    @Test
    public void failureHidesTheArticleAndToasts() {
        // The server is stopped before start, so the screen's very first request fails.
        server.stop();
        ZiXunDetailsActivity activity = start(ZiXunDetailsActivity.class, article("1"));
        assertFalse(shown(activity.findViewById(R.id.myzixun_details_scl)));
        assertEquals("获取数据失败", lastToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static Intent article(String id) {
        return new Intent().putExtra("myids", id);
    }

    private static String text(ZiXunDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
