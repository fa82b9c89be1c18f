/*
 * Displays a banner link in a directly configured WebView, with the URL and title read from the
 * launching intent in initData before initWebView loads the URL. Back navigation goes through a
 * Handler message that calls goBack; the title-bar button, the WebView key listener and onKeyDown
 * all use it. For uploads, the WebChromeClient stores the page's callback and launches a chooser
 * built from pick, camera and audio intents, and onActivityResult delivers the chosen or
 * photographed file to that callback. Download links open in a viewer app and are also fetched to
 * external storage on a background thread.
 */
package com.valvotra.nuanxindjkb.activity.homepage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;

public class BannerWebViewActivity extends BaseActivity {
    @Bind(R.id.banner_myactionbar_titile)
    TextView mytitles;
    private String url;
    private String title;
    @Bind(R.id.banner_imm_webview)
    WebView submitImmWeb;
    private Context context;
    //主要用于处理WebView的回退处理
    private Handler handler = new Handler() {
        // What code 1 is the only one handled. The back step runs later from the message queue
        // rather than inside the click or key callback that requested it.
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    goBack();
                    break;
            }
        }
    };
    @OnClick(R.id.banner_myactionbar_back)
    public void getmyactionClose() {
        // With history left, the back request goes through the handler; on the first page the
        // activity closes with its animation.
        if (submitImmWeb.canGoBack()){
            handler.sendEmptyMessage(1);
        }else {
            AppUtils.finishWithAnimation(this);
        }
    }
    @OnClick(R.id.banner_close_righttext)
    public void getmyactionClose2() {
        AppUtils.finishWithAnimation(this);
    }
    /**
     * 回退操作
     */
    private void goBack() {
        submitImmWeb.goBack();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.banner_webview_activity;
    }

    @Override
    protected void initData() {
        context = this;
        // Both extras may be absent, in which case title+"" shows "null" and loadUrl receives the
        // text "null".
        url = getIntent().getStringExtra("myliks");
        title = getIntent().getStringExtra("mylikesname");
        mytitles.setText(title+"");
    }

    @Override
    protected void initWebView() {
        setupWebView();
    }
    @SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
    private void setupWebView() {
        WebSettings webSettings=submitImmWeb.getSettings();
        webSettings.setJavaScriptEnabled(true); 	    // 设置与Js交互的权限
        webSettings.setBuiltInZoomControls(true); 	    // 启用内置缩放控件
        webSettings.setAllowFileAccess(true); 			// 设置允许访问文件数据
        webSettings.setSupportZoom(true); 			    // 支持缩放
        webSettings.setSupportMultipleWindows(false); 	// 不允许弹出多窗口
        webSettings.setUseWideViewPort(true); 	        // 支持 viewport 标签
        webSettings.setLoadWithOverviewMode(true); 	    // 设置页面自适应
        webSettings.setDomStorageEnabled(true); 	    // 设置开启DOM存储
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // All four chooser entry points follow one rule: a callback still pending is first
        // answered with null so the page is not left waiting, and the new one is stored until
        // onActivityResult. The three openFileChooser overloads are plain methods found by
        // signature, not overrides, and fill fileCallback; onShowFileChooser fills
        // fileCallbackArray.
        submitImmWeb.setWebChromeClient(new WebChromeClient() {
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                }
                fileCallback = uploadMsg;
                startActivityForResult(createFileChooserIntent(), FILECHOOSER_RESULTCODE);
            }
            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                }
                fileCallback = uploadMsg;
                startActivityForResult(createFileChooserIntent(), FILECHOOSER_RESULTCODE);
            }
            public void openFileChooser(ValueCallback<Uri> uploadMsg,String acceptType, String capture) {
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                }
                fileCallback = uploadMsg;
                startActivityForResult(createFileChooserIntent(), FILECHOOSER_RESULTCODE);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (fileCallbackArray != null) {
                    fileCallbackArray.onReceiveValue(null);
                }
                fileCallbackArray = filePathCallback;
                startActivityForResult(createFileChooserIntent(), FILECHOOSER_RESULTCODE);
                // Returning true tells the WebView that this activity will answer
                // filePathCallback.
                return true;
            }
        });

        submitImmWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is claimed. Web URLs load in this view, while other URLs, such
                // as app or market schemes, are only logged and answered with a toast.
                if (Patterns.WEB_URL.matcher(url).matches()) {
                    Log.i("myCountInfoTask", "链接符合标准");
                    view.loadUrl(url);
                    return true;
                } else {
                    Log.i("myCountInfoTask", "链接不符合标准:" + url);
                    AppUtils.showToast(context, "请使用普通下载或去相关市场下载此APP");
                    return true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        submitImmWeb.loadUrl(url+"");
        submitImmWeb.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes the back key only when history exists. After finishing on the first
                // page it returns false, so the event continues to other handlers such as
                // onKeyDown.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {  //表示按返回键时的操作
                    if (submitImmWeb.canGoBack()) {
                        //后退
                        handler.sendEmptyMessage(1);
                        return true;
                    } else {
                        //退出网页
                        finish();
                        AppUtils.applyBackTransition(BannerWebViewActivity.this);
                    }
                }
                return false;
            }
        });
        //注册一个下载的监听
        submitImmWeb.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Log.i("myCountInfoTask","url地址："+url);
                // 使用浏览器下载
                Uri uri = Uri.parse(url);
                // The download URL is offered to any app that can view it. Separately, a
                // background thread fetches the same URL into external storage; both happen for
                // every download.
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
                //使用线程下载
                BannerWebViewActivity.ApkDownloadThread downloadThread = new BannerWebViewActivity.ApkDownloadThread(url);
                downloadThread.start();
            }
        });
    }
    //使用线程进行下载操作的线程类
    public class ApkDownloadThread extends Thread{
        private String url;
        public ApkDownloadThread(String url){
            this.url = url;
        }
        /**
         * Only http and https URLs are fetched; other protocols return before any connection is
         * made. Data is copied in 1 KB chunks until read returns -1, and any MalformedURLException
         * or IOException is only printed, so nothing is reported to the user.
         */
        @Override
        public void run() {
            try {
                URL downloadUrl = new URL(url);
                String protocol = downloadUrl.getProtocol();
                if (!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol)) {
                    return;
                }
                URLConnection connection = downloadUrl.openConnection();
                InputStream is = connection.getInputStream();
                Calendar calendar = Calendar.getInstance();
                // Hour and minute are joined without padding; for example, 9:05 gives
                // "95myyingyong.apk". An existing file with that name is reused and overwritten.
                String hours = "" + calendar.get(Calendar.HOUR_OF_DAY);
                String minute = "" + calendar.get(Calendar.MINUTE);
                //判断SDCard是否挂载
                String state = Environment.getExternalStorageState();
                // Nothing is written unless external storage is mounted.
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    //获取SD卡根目录
                    File file = new File(Environment.getExternalStorageDirectory(), "" + hours + minute + "myyingyong.apk");
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    FileOutputStream fos = new FileOutputStream(file);
                    //将网络获取的数据流读取到本地的SDCard中
                    byte[] buff = new byte[1024];
                    int len = is.read(buff);
                    while (len != -1) {
                        fos.write(buff, 0, len);
                        len = is.read(buff);
                    }
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Pending callbacks from the WebView. At most one of each is held, and each is cleared once it
     * has been answered.
     */
    private ValueCallback<Uri> fileCallback;
    ValueCallback<Uri[]> fileCallbackArray;
    /**
     * Request code shared by every chooser launch and checked in onActivityResult.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;
    /**
     * Path the most recent camera intent was told to write to; it is replaced each time a chooser
     * is built.
     */
    private String cameraImagePath;
    /**
     * Limits the camera-permission request to once per activity instance.
     */
    private boolean cameraAsked;
    // Create a chooser for picking a file, taking a photo or recording audio
    private Intent createFileChooserIntent() {
        // The chooser's main target is an any-type openable content picker, with the camera and
        // the audio recorder offered as extra choices. Building it also calls createCameraIntent,
        // which picks a new cameraImagePath.
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
        pickIntent.setType("*/*");

        Intent takeAudioIntent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);

        Intent chooser = createChooserIntent(createCameraIntent(), takeAudioIntent);
        chooser.putExtra(Intent.EXTRA_INTENT, pickIntent);
        chooser.putExtra(Intent.EXTRA_TITLE, "请选择要上传的文件");
        return chooser;
    }


    // Create a chooser intent offering the given intents as initial choices
    private Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        // EXTRA_INITIAL_INTENTS lists the intents shown as extra entries beside the chooser's
        // EXTRA_INTENT target.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        return chooser;
    }

    // Create a camera intent, to take a picture and return it via its image
    // URL:
    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "browser-photos");
        // Creates DCIM/browser-photos and any missing parents before the path is used.
        cameraDataDir.mkdirs();
        // The file name is the current time in milliseconds, so each chooser launch gets a fresh
        // path. The file exists only if the camera app saved a photo there.
        cameraImagePath = cameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImagePath)));
        cameraIntent.putExtra("return-data", true);
        return cameraIntent;
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only FILECHOOSER_RESULTCODE results are handled. On success with no data URI, the camera
        // file at cameraImagePath is used if it exists, and the result goes to fileCallbackArray
        // first. With a data URI, fileCallback is served first. On cancel or failure the pending
        // callback gets null, so the page can ask again.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (resultCode == Activity.RESULT_OK) {
                // With no pending callback, nothing is waiting for the result.
                if (fileCallback == null && fileCallbackArray == null) return;
                Uri result = intent == null ? null : intent.getData();
                if (result == null) {
                    File cameraFile = new File(cameraImagePath);
                    if (cameraFile.exists()) {
                        result = Uri.fromFile(cameraFile);
                    }
                    if (fileCallbackArray != null) {
                        // The array callback receives null, not an empty array, when there is
                        // neither intent data nor a camera file.
                        fileCallbackArray.onReceiveValue(result == null ? null : new Uri[]{result});
                        fileCallbackArray = null;
                    } else {
                        fileCallback.onReceiveValue(result);
                        fileCallback = null;
                    }
                } else {
                    try {
                        if (fileCallback != null) {
                            fileCallback.onReceiveValue(result);
                            fileCallback = null;
                        } else if (fileCallbackArray != null) {
                            fileCallbackArray.onReceiveValue(new Uri[]{result});
                            fileCallbackArray = null;
                        }
                    } catch (Exception e) {

                    }
                }
            } else {
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                    fileCallback = null;
                } else if (fileCallbackArray != null) {
                    fileCallbackArray.onReceiveValue(null);
                    fileCallbackArray = null;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //申请相机权限，每次打开页面只申请一次，拒绝后关闭对话框不再重复申请
        if (!cameraAsked && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            cameraAsked = true;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Gives the same back behaviour as the title-bar button when the WebView's own key
        // listener has not consumed the key, and always returns true for a back key-down.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (submitImmWeb.canGoBack()) {
                handler.sendEmptyMessage(1);
            } else {
                finish();
                AppUtils.applyBackTransition(this);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
