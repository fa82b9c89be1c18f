// Stand-in for the AgentWeb library's AgentWeb (com.just.agentweb); only the members this app calls.
package com.just.agentweb;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A WebView placed into a given container, built by the chain
 * {@code AgentWeb.with(activity).setAgentWebParent(parent, lp).useDefaultIndicator().defaultProgressBarColor()
 * .setWebChromeClient(chromeClient).setWebViewClient(webViewClient).createAgentWeb().ready().go(url)}.
 */
public class AgentWeb {

    private static final int REQUEST_FILE_CHOOSER = 0x254;

    private final Activity activity;
    private final WebView webView;
    private final ProgressBar progressBar;
    private final WebHolder webHolder;
    private final LifeCycle lifeCycle;
    private ValueCallback<Uri[]> filePathCallback;

    private AgentWeb(OptionsStep options) {
        activity = options.activity;
        FrameLayout frame = new FrameLayout(activity);
        webView = new WebView(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (options.showIndicator) {
            progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setMax(100);
            int height = (int) (3 * activity.getResources().getDisplayMetrics().density);
            frame.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            progressBar = null;
        }
        // The default web settings: JavaScript and DOM storage on.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(options.webViewClient);
        final WebChromeClient chromeClient = options.webChromeClient;
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                }
                chromeClient.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                chromeClient.onReceivedTitle(view, title);
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback,
                                             FileChooserParams params) {
                if (chromeClient.onShowFileChooser(view, callback, params)) {
                    return true;
                }
                // The pick comes back through uploadFileResult from the activity's onActivityResult.
                filePathCallback = callback;
                activity.startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
                return true;
            }
        });
        options.parent.addView(frame, options.layoutParams);
        webHolder = new WebHolder();
        lifeCycle = new LifeCycle();
    }

    public static ParentStep with(Activity activity) {
        return new ParentStep(activity);
    }

    /** The holder of the WebView. */
    public WebHolder getWebCreator() {
        return webHolder;
    }

    /** Goes back one page if the WebView can; answers whether it did. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /** Pause and resume of the WebView, for the activity's onPause and onResume. */
    public LifeCycle getWebLifeCycle() {
        return lifeCycle;
    }

    /** Takes the activity result; a file chooser opened by the page gets the picked file. */
    public void uploadFileResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_FILE_CHOOSER && filePathCallback != null) {
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
    }

    public class WebHolder {

        public WebView get() {
            return webView;
        }
    }

    public class LifeCycle {

        public void onResume() {
            // Resumes only the WebView here; the library's life cycle also resumes its JavaScript
            // timers.
            webView.onResume();
        }

        public void onPause() {
            // Pauses only the WebView; the library also pauses JavaScript timers.
            webView.onPause();
        }
    }

    public static class ParentStep {

        private final Activity activity;

        ParentStep(Activity activity) {
            this.activity = activity;
        }

        /** The container the web page fills, with its layout params. */
        public IndicatorStep setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            OptionsStep options = new OptionsStep();
            options.activity = activity;
            options.parent = parent;
            options.layoutParams = layoutParams;
            return new IndicatorStep(options);
        }
    }

    public static class IndicatorStep {

        private final OptionsStep options;

        IndicatorStep(OptionsStep options) {
            this.options = options;
        }

        /** Uses the default indicator: a thin progress bar over the top of the page. */
        public OptionsStep useDefaultIndicator() {
            options.showIndicator = true;
            return options;
        }
    }

    public static class OptionsStep {

        private Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean showIndicator;
        private WebChromeClient webChromeClient = new WebChromeClient();
        private WebViewClient webViewClient = new WebViewClient();

        /** Keeps the indicator's default colour. */
        public OptionsStep defaultProgressBarColor() {
            return this;
        }

        public OptionsStep setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public OptionsStep setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        /** Ends the options. */
        public PreparedStep createAgentWeb() {
            return new PreparedStep(this);
        }
    }

    public static class PreparedStep {

        private final OptionsStep options;
        private AgentWeb agentWeb;

        PreparedStep(OptionsStep options) {
            this.options = options;
        }

        /** Creates the WebView in the container. */
        public PreparedStep ready() {
            agentWeb = new AgentWeb(options);
            return this;
        }

        /** Loads the page. */
        public AgentWeb go(String url) {
            // agentWeb stays null until ready() runs, so go must follow ready here; the library's
            // go runs ready itself when it has not yet been run.
            agentWeb.webView.loadUrl(url);
            return agentWeb;
        }
    }
}
