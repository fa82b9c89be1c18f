package com.valvotra.nuanxindjkb.activity.homepage;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.valvotra.nuanxindjkb.AppTest;
import com.valvotra.nuanxindjkb.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BannerWebViewActivityTest extends AppTest {

    private static final String LINK = "http://127.0.0.1:18080/page/banner1";

    @Test
    public void showsTheTitleLoadsTheLinkAndBackStepsBackThenFinishes() {
        BannerWebViewActivity activity = start(BannerWebViewActivity.class, banner());
        assertEquals("新人专享 极速放款",
                ((TextView) activity.findViewById(R.id.banner_myactionbar_titile)).getText().toString());
        WebView web = (WebView) activity.findViewById(R.id.banner_imm_webview);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(LINK, shadow.getLastLoadedUrl());

        openSecondPage(web);
        click(activity, R.id.banner_myactionbar_back);
        assertEquals(LINK, web.getUrl());
        assertFalse(activity.isFinishing());
        click(activity, R.id.banner_myactionbar_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeFinishesAtOnceAndNonWebLinksAreRefused() {
        BannerWebViewActivity activity = start(BannerWebViewActivity.class, banner());
        WebView web = (WebView) activity.findViewById(R.id.banner_imm_webview);
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://dl/business"));
        assertEquals("请使用普通下载或去相关市场下载此APP", lastToast());
        assertEquals(LINK, shadowOf(web).getLastLoadedUrl());

        openSecondPage(web);
        click(activity, R.id.banner_close_righttext);
        assertTrue(activity.isFinishing());
    }

    /** A link in the page opens in the same WebView, which keeps both pages in its history. */
    private static void openSecondPage(WebView web) {
        shadowOf(web).pushEntryToHistory(LINK);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:18080/page/banner2"));
        assertEquals("http://127.0.0.1:18080/page/banner2", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory("http://127.0.0.1:18080/page/banner2");
    }

    /** As HomepageFragment puts them on a banner tap. */
    private static Intent banner() {
        return new Intent().putExtra("myliks", LINK).putExtra("mylikesname", "新人专享 极速放款");
    }
}
