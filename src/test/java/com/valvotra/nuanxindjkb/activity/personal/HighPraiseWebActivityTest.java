/*
 * Tests HighPraiseWebActivity, a WebView screen whose page URL comes from the highparsurl extra.
 * It checks the title, the loaded URL and the back button. It follows how the WebChromeClient's
 * file-chooser callbacks are answered from onActivityResult with request code 1. It also checks
 * that a download no app can open is reported by toast, and that a camera permission request made
 * during setup is not repeated when the activity resumes.
 */
package com.valvotra.nuanxindjkb.activity.personal;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.valvotra.nuanxindjkb.AppTest;
import com.valvotra.nuanxindjkb.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HighPraiseWebActivityTest extends AppTest {

    @Test
    public void loadsThePraisePage() {
        HighPraiseWebActivity activity = start(HighPraiseWebActivity.class,
                new Intent().putExtra("highparsurl", "http://127.0.0.1:18080/page/haoping"));
        assertEquals("给个好评", ((TextView) activity.findViewById(R.id.product_web_myactionbar_titile)).getText().toString());
        WebView web = (WebView) activity.findViewById(R.id.product_imm_webview);
        // getLastLoadedUrl records the URL passed to loadUrl, which proves the extra is loaded
        // unchanged.
        assertEquals("http://127.0.0.1:18080/page/haoping", shadowOf(web).getLastLoadedUrl());
        click(activity, R.id.product_web_myactionbar_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aSecondChooserIsAnsweredAndAnEmptyResultStillAnswers() throws Exception {
        HighPraiseWebActivity activity = start(HighPraiseWebActivity.class, page());
        WebView web = (WebView) activity.findViewById(R.id.product_imm_webview);
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        Uri picked = Uri.parse("content://media/1");
        activity.getApplicationInfo().targetSdkVersion = 30; // starts the chooser without the host's media scan
        // an older WebView asks twice; the picked file goes to the newer request
        Got first = new Got(), second = new Got();
        // The one-argument openFileChooser is not a public WebChromeClient method, so it is looked
        // up and invoked by reflection on the client's own class.
        chrome.getClass().getMethod("openFileChooser", ValueCallback.class).invoke(chrome, first);
        chrome.getClass().getMethod("openFileChooser", ValueCallback.class).invoke(chrome, second);
        // Request code 1 is the code the activity answers choosers on, and the result carries one
        // picked Uri.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(picked));
        // The earlier pending callback receives null rather than being left waiting, and only the
        // newest receives the Uri.
        assertEquals(Arrays.asList((Object) null), first.values);
        assertEquals(Arrays.asList(picked), second.values);
        // the same with a newer WebView
        first = new Got();
        second = new Got();
        chrome.onShowFileChooser(web, first, null);
        chrome.onShowFileChooser(web, second, null);
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(Arrays.asList((Object) null), first.values);
        // The newer callback is answered with the picked Uri inside a collection rather than as a
        // single Uri.
        assertEquals(Arrays.asList(Arrays.asList(picked)), second.values);
        // a chooser that answers OK with no file (a sound recorder) still answers the page
        Got third = new Got();
        chrome.onShowFileChooser(web, third, null);
        // RESULT_OK with a null Intent must still deliver null to the pending callback, so the
        // page is never left waiting.
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList((Object) null), third.values);
    }

    @Test
    public void aDownloadNoAppCanOpenDoesNotCrash() {
        HighPraiseWebActivity activity = start(HighPraiseWebActivity.class, page());
        // checkActivities(true) makes startActivity throw when nothing resolves the intent, so the
        // download handler's start fails and must be caught for the toast to appear.
        shadowOf(activity.getApplication()).checkActivities(true);
        WebView web = (WebView) activity.findViewById(R.id.product_imm_webview);
        // The arguments are URL, user agent, content disposition, mime type and content length.
        shadowOf(web).getDownloadListener().onDownloadStart("http://127.0.0.1:18080/app.apk", "", "", "", 1);
        assertEquals("请使用普通下载或去相关市场下载此APP", lastToast());
    }

    @Test
    public void aDeniedCameraIsNotAskedAgainOnResume() {
        // setup() runs create, start, postCreate, resume and visible, so a permission request made
        // in any of those steps is recorded before it is read.
        ActivityController<HighPraiseWebActivity> controller =
                Robolectric.buildActivity(HighPraiseWebActivity.class, page()).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(controller.get()).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // the dialog closes denied, and the screen resumes
        controller.pause().resume();
        // assertSame shows that no new request was recorded on resume, since a repeat would
        // replace the last recorded one.
        assertSame(asked, shadowOf(controller.get()).getLastRequestedPermission());
    }

    private static Intent page() {
        return new Intent().putExtra("highparsurl", "http://127.0.0.1:18080/page/haoping");
    }
}
