/*
 * Checks BannerWebViewActivity, opened with the "myliks" link and the "mylikesname" title that a
 * banner tap supplies. ShadowWebView loads no pages, so history is pushed by hand and the
 * WebViewClient and WebChromeClient are called directly. Back steps through WebView history before
 * finishing, while the close text finishes at once. The chooser test checks that every
 * onShowFileChooser callback is answered exactly once, and the camera test checks that the
 * permission is not requested again on resume.
 */
package com.valvotra.nuanxindjkb.activity.homepage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.valvotra.nuanxindjkb.AppTest;
import com.valvotra.nuanxindjkb.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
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
        // History holds LINK and banner2. The first back returns to LINK; the second finds no
        // history and finishes.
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
        // A non-http scheme is taken by the client (true) and answered with a toast, never loaded,
        // so the last loaded URL stays LINK.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://dl/business"));
        assertEquals("请使用普通下载或去相关市场下载此APP", lastToast());
        assertEquals(LINK, shadowOf(web).getLastLoadedUrl());

        openSecondPage(web);
        // Close finishes even though there is a page to go back to.
        click(activity, R.id.banner_close_righttext);
        assertTrue(activity.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aSecondChooserIsAnsweredAndAnEmptyResultStillAnswers() {
        BannerWebViewActivity activity = start(BannerWebViewActivity.class, banner());
        WebView web = (WebView) activity.findViewById(R.id.banner_imm_webview);
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        Uri picked = Uri.parse("content://media/1");
        activity.getApplicationInfo().targetSdkVersion = 30; // starts the chooser without the host's media scan
        Got first = new Got(), second = new Got(), third = new Got();
        // A second chooser opens before the first returns. The first callback is answered with
        // null so it is not left waiting, and only the second gets the picked Uri.
        chrome.onShowFileChooser(web, first, null);
        chrome.onShowFileChooser(web, second, null);
        // Request code 1 is what the activity is expected to use for chooser results.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(picked));
        // One null entry means first was answered exactly once, with no file.
        assertEquals(Arrays.asList((Object) null), first.values);
        assertEquals(Arrays.asList(Arrays.asList(picked)), second.values);
        // a chooser that answers OK with no file (a sound recorder) still answers the page
        chrome.onShowFileChooser(web, third, null);
        // RESULT_OK with a null Intent must still call onReceiveValue once, with null.
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList((Object) null), third.values);
    }

    @Test
    public void backKeyOnThePageStepsBackOnePage() {
        BannerWebViewActivity activity = start(BannerWebViewActivity.class, banner());
        WebView web = (WebView) activity.findViewById(R.id.banner_imm_webview);
        openSecondPage(web);
        // History now holds banner1, banner2 and banner3, so one back step should land on banner2.
        shadowOf(web).pushEntryToHistory("http://127.0.0.1:18080/page/banner3");
        // the host's WebView hands keys to no listener, so it is called as View.dispatchKeyEvent would
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
        // Both ACTION_DOWN and ACTION_UP are sent. The final URL shows the pair steps back one
        // page, not two.
        keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
        // The URL is read only after settle, so any back step posted by the listener has run.
        assertEquals("http://127.0.0.1:18080/page/banner2", web.getUrl());
    }

    @Test
    public void aDeniedCameraIsNotAskedAgainOnResume() {
        // setup runs create, start and resume, and the activity asks for the camera permission
        // during them.
        ActivityController<BannerWebViewActivity> controller =
                Robolectric.buildActivity(BannerWebViewActivity.class, banner()).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(controller.get()).getLastRequestedPermission();
        assertEquals("android.permission.CAMERA", asked.requestedPermissions[0]);
        // the dialog closes denied, and the screen resumes
        controller.pause().resume();
        // assertSame on the very same request object shows that resuming recorded no new
        // permission request.
        assertSame(asked, shadowOf(controller.get()).getLastRequestedPermission());
    }

    /** A link in the page opens in the same WebView, which keeps both pages in its history. */
    private static void openSecondPage(WebView web) {
        // History is seeded with the first page so that following the link below adds a second
        // entry.
        shadowOf(web).pushEntryToHistory(LINK);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:18080/page/banner2"));
        assertEquals("http://127.0.0.1:18080/page/banner2", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory("http://127.0.0.1:18080/page/banner2");
    }

    /** As HomepageFragment puts them on a banner tap. */
    private static Intent banner() {
        // Key names are used exactly as the activity reads them.
        return new Intent().putExtra("myliks", LINK).putExtra("mylikesname", "新人专享 极速放款");
    }
}
