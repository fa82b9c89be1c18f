/*
 * Shows a web page whose address comes in the launching intent, under a fixed title asking for a
 * good rating. The WebView runs JavaScript and DOM storage, loads links in place only when they
 * match Patterns.WEB_URL, and hands downloads to an outside app chosen by the user. Page file
 * inputs open a system chooser offering files, the camera or the sound recorder, and
 * onActivityResult sends the picked Uri back through whichever WebView callback is waiting. The
 * back key and the close text step back through page history while there is any, and only then
 * close the screen.
 */
package com.valvotra.nuanxindjkb.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.base.BaseActivity;
import com.valvotra.nuanxindjkb.utils.AppUtils;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HighPraiseWebActivity extends BaseActivity {
    @Bind(R.id.product_web_myactionbar_titile)
    TextView mytitles;
    @Bind(R.id.product_imm_webview)
    WebView submitImmWeb;
    /**
     * Page address read from the "highparsurl" extra in initView and loaded once in setupWebView.
     */
    private String url;
    /**
     * Kept for toasts shown from the anonymous WebView callbacks.
     */
    private Context context;


    @OnClick(R.id.product_web_myactionbar_back)
    public void getmyactionClose() {
        AppUtils.finishWithAnimation(this);
    }

    /**
     * The right-hand close text first steps back one page in the WebView, and it closes the screen
     * only when there is no history left.
     */
    @OnClick(R.id.product_web_close_righttext)
    public void getmyactionClose2() {
        if (submitImmWeb.canGoBack()) {
            handler.sendEmptyMessage(1);
        } else {
            AppUtils.finishWithAnimation(this);
        }

    }

    /**
     * Message 1 is the only one acted on, and it steps the WebView back one page. Every back
     * action in this class goes through this message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    goBack();
                    break;
            }
        }
    };

    private void goBack() {
        // 后退
        submitImmWeb.goBack();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.product_webview_activity;
    }

    @Override
    protected void initView() {
        context = this;
        url = getIntent().getStringExtra("highparsurl");
        mytitles.setText("给个好评");
    }

    @Override
    protected void initData() {
        setupWebView();

    }

    /**
     * Called once from initData, after initView has read the url, so the page loads only after
     * every client and listener is in place.
     */
    private void setupWebView() {
        WebSettings webSettings = submitImmWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setSupportMultipleWindows(false);
        //将图片调整到适合webview的大小
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The three openFileChooser methods are plain methods with no @Override, serving WebViews
        // older than Android 5.0, and they store into fileCallback. onShowFileChooser stores into
        // filePathCallback. Every one of them starts the same chooser with request code 1.
        submitImmWeb.setWebChromeClient(new WebChromeClient() {
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                // A callback that is already waiting is answered with null, and the new one is
                // kept in its place for the chooser that opens now.
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                }
                fileCallback = valueCallback;
                startActivityForResult(HighPraiseWebActivity.this.createFileChooserIntent(), 1);
            }

            // For Android  >= 3.0
            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                }
                fileCallback = valueCallback;
                startActivityForResult(HighPraiseWebActivity.this.createFileChooserIntent(), 1);
            }

            //For Android  >= 4.1
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                }
                fileCallback = valueCallback;
                startActivityForResult(HighPraiseWebActivity.this.createFileChooserIntent(), 1);
            }

            // For Android >= 5.0
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (HighPraiseWebActivity.this.filePathCallback != null) {
                    HighPraiseWebActivity.this.filePathCallback.onReceiveValue(null);
                }
                HighPraiseWebActivity.this.filePathCallback = filePathCallback;
                startActivityForResult(HighPraiseWebActivity.this.createFileChooserIntent(), 1);
                // Returning true tells the WebView that this class has taken the callback and will
                // answer it.
                return true;
            }
        });
        submitImmWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only URLs matching Patterns.WEB_URL are loaded in this same WebView. Anything
                // else shows a toast, and returning true keeps the WebView from loading it.
                Pattern p = Patterns.WEB_URL;
                // matches() must match the whole string, so "tel:123" or a scheme the pattern does
                // not cover fails and gets the toast rather than loading.
                Matcher m = p.matcher(url);
                if (m.matches()) {
                    Log.i("myCountInfoTask", "链接符合标准");
                    // 强制要求应该覆盖在同一WebView加载新页面。
                    view.loadUrl(url);
                    return true;
                } else {
                    Log.i("myCountInfoTask", "链接不符合标准:" + url);
                    AppUtils.showToast(context, "请使用普通下载或去相关市场下载此APP");
                    return true;
                }
            }

            // Adds nothing beyond the default behaviour.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        submitImmWeb.loadUrl("" + url);
        // The listener sees both the down and the up event of each key press, and the first check
        // lets only the back-key down event through.
        submitImmWeb.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 只处理返回键按下
                if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }

                if ((keyCode == KeyEvent.KEYCODE_BACK) && submitImmWeb.canGoBack()) {
                    // 表示按返回键时的操作
                    handler.sendEmptyMessage(1);
                    return true;
                } else {
                    // With no page history left, the screen closes with the back transition.
                    // Returning false leaves the event unconsumed.
                    finish();
                    AppUtils.applyBackTransition(HighPraiseWebActivity.this);
                    return false;
                }
            }
        });
        //下载事件，直接调到浏览器进行下载
        submitImmWeb.setDownloadListener(new DownloadListener() {

            // URLs that fail the pattern are dropped with no message. Matching ones are offered to
            // any app that can view them.
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Log.i("myCountInfoTask", "url地址：" + url);
                Pattern p = Patterns.WEB_URL;
                Matcher m = p.matcher(url);
                if (m.matches()) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri contentUri = Uri.parse(url + "");
                    intent.setData(contentUri);
                    //通过resolveActivity找到对应已经注册了的APP
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        // The chooser lets the user pick which app opens the download address each
                        // time.
                        startActivity(Intent.createChooser(intent, "请选择下载方式"));
                    } else {
                        AppUtils.showToast(context, "请使用普通下载或去相关市场下载此APP");
                    }
                }
            }
        });

    }


    /**
     * Callback waiting for the result of the Android 5.0+ chooser. It is set in onShowFileChooser
     * and cleared once it has been answered.
     */
    ValueCallback<Uri[]> filePathCallback;
    /**
     * Callback waiting for the result of the older chooser, with the same life cycle as
     * filePathCallback.
     */
    private ValueCallback<Uri> fileCallback;
    /**
     * File path for the photo of the most recently built chooser. It is rewritten every time
     * createFileChooserIntent runs.
     */
    private String cameraImagePath;
    /**
     * Stays false until the first camera permission request in this activity instance.
     */
    private boolean cameraAsked;

    private Intent createFileChooserIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");

        Intent soundIntent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        Intent chooser = createChooserIntent(createImageCaptureIntent(), soundIntent);
        chooser.putExtra(Intent.EXTRA_INTENT, intent);
        chooser.putExtra(Intent.EXTRA_TITLE, "请选择要上传的文件");
        return chooser;
    }

    /**
     * Makes an empty ACTION_CHOOSER carrying only the given intents as EXTRA_INITIAL_INTENTS. The
     * caller adds the main intent and the title.
     */
    private Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        return chooser;
    }

    // create file
    private Intent createImageCaptureIntent() {
        // The photo goes to a "browser-photos" folder under the public DCIM directory, named by
        // the current millisecond count. For example, a count of 1000 gives
        // ".../browser-photos/1000.jpg".
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File dir = new File(path.getAbsolutePath() + File.separator + "browser-photos");
        // mkdirs also creates any missing parent folders and does nothing if the folder is already
        // there.
        dir.mkdirs();
        cameraImagePath = dir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        // EXTRA_OUTPUT asks the camera app to write the picture to that file, which
        // onActivityResult looks for when the result carries no data Uri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImagePath)));
        intent.putExtra("return-data", true);
        return intent;
    }

    // Activity.onActivityResult() function trigger
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 1 is the file chooser.
        if (requestCode == 1) {
            // With RESULT_OK and no callback waiting, nothing is sent.
            if (resultCode == RESULT_OK) {
                if ((this.fileCallback != null) || (this.filePathCallback != null)) {
                    Uri result;
                    if (intent == null) {
                        result = null;
                    } else {
                        result = intent.getData();
                    }
                    // A missing data Uri is taken to mean the camera wrote to EXTRA_OUTPUT. That
                    // file is used only if it exists; otherwise the callback is answered with null.
                    if (result == null) {
                        File file = new File(cameraImagePath);
                        if (file.exists()) {
                            result = Uri.fromFile(file);
                        }
                        // In this branch the Android 5.0+ callback is checked first and is sent a
                        // one-element array, or null when no photo file exists.
                        if (filePathCallback != null) {
                            filePathCallback.onReceiveValue(result == null ? null : new Uri[]{result});
                            filePathCallback = null;
                        } else {
                            fileCallback.onReceiveValue(result);
                            fileCallback = null;
                        }

                    } else {
                        // With a real Uri, the older callback is checked first. Any exception
                        // thrown while delivering it is ignored.
                        try {
                            if (fileCallback != null) {
                                fileCallback.onReceiveValue(result);
                                fileCallback = null;
                            } else if (filePathCallback != null) {
                                filePathCallback.onReceiveValue(new Uri[]{result});
                                filePathCallback = null;
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            } else {
                // On cancel or failure, the waiting callback is answered with null and cleared, so
                // the page can open the chooser again.
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                    fileCallback = null;
                } else if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Camera permission is asked for once per opening of the screen, on its first resume
        // without it; a denial is not asked again when the dialog closing resumes the screen.
        if (!cameraAsked && ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            cameraAsked = true;
            // The request code 1 here is for the permission request and is separate from the
            // chooser's activity request code.
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, 1);
        }
    }


}
