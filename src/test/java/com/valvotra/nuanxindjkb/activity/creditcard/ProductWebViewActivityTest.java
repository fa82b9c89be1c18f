/*
 * Checks ProductWebViewActivity, which loads the "detailsurl" extra in a WebView titled with
 * "detailsname". ShadowWebView loads no pages itself, so history entries are pushed by hand to
 * give back navigation something to step through. Back, from either the bar button or the back
 * key, steps back while the WebView has history and finishes the screen once it has none.
 * Unrelated keys and downloads that no app can open must leave the screen running.
 */
package com.valvotra.nuanxindjkb.activity.creditcard;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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

public class ProductWebViewActivityTest extends AppTest {

    /**
     * Same host and port as the apply URL the details test gets from the server.
     */
    private static final String URL = "http://127.0.0.1:18080/page/apply1";

    @Test
    public void loadsTheApplicationPageAndBackStepsBackThenFinishes() {
        // extras as ProductDetailsActivity puts them after Prod.createSubKey
        ProductWebViewActivity activity = start(ProductWebViewActivity.class,
                new Intent().putExtra("detailsurl", URL).putExtra("detailsname", "闪电借"));
        assertEquals("闪电借", ((TextView) activity.findViewById(R.id.product_web_myactionbar_titile)).getText().toString());
        // The WebView is found by searching the tree under mywebview_linlayout, not by an id of
        // its own.
        WebView web = webView(activity.findViewById(R.id.mywebview_linlayout));
        ShadowWebView shadow = shadowOf(web);
        assertEquals(URL, shadow.getLastLoadedUrl());

        // a link in the page opens in the same WebView, which keeps both pages in its history
        shadow.pushEntryToHistory(URL);
        // Returning true means the client took the link and loaded it in the same WebView, as the
        // last loaded URL then shows.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:18080/page/apply2"));
        assertEquals("http://127.0.0.1:18080/page/apply2", shadow.getLastLoadedUrl());
        shadow.pushEntryToHistory("http://127.0.0.1:18080/page/apply2");

        // With two history entries the bar's back button returns to URL and keeps the screen open.
        click(activity, R.id.product_web_myactionbar_back66);
        assertEquals(URL, web.getUrl());
        assertFalse(activity.isFinishing());
        // One entry is left now, so the back key has nowhere to go and finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherKeysAreNotTakenForBack() {
        ProductWebViewActivity activity = start(ProductWebViewActivity.class, new Intent().putExtra("detailsurl", URL));
        // A volume key reaches onKeyDown but must not be handled as back.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aDownloadNoAppCanOpenDoesNotCrash() {
        ProductWebViewActivity activity = start(ProductWebViewActivity.class, new Intent().putExtra("detailsurl", URL));
        WebView web = webView(activity.findViewById(R.id.mywebview_linlayout));
        // checkActivities(true) makes startActivity throw when nothing resolves the Intent. The
        // download listener must catch that and toast instead of crashing.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(web).getDownloadListener().onDownloadStart("http://127.0.0.1:18080/app.apk", "", "", "", 1);
        assertEquals("请使用普通下载或去相关市场下载此APP", lastToast());
    }

    /**
     * Depth-first search that returns the first WebView found, or null if the tree has none. For a
     * leaf that isn't a ViewGroup the loop condition fails at once.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView web = webView(((ViewGroup) view).getChildAt(i));
            if (web != null) {
                return web;
            }
        }
        return null;
    }
}
