/*
 * Shows a product page in an AgentWeb-hosted WebView inside myLineralayout, with the URL and title
 * taken from the launching intent. initData must run before initWebView, because the web view
 * starts loading detailsUrl as soon as it is built. Long-pressing an image asks whether to save
 * it, and the download callback hands the path to imageSaveHandler, which adds the file to the
 * media store. The back key and the title-bar back button step through web history before closing.
 * Pause, resume and activity results are forwarded to AgentWeb.
 */
package com.valvotra.nuanxindjkb.activity.creditcard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.just.agentweb.AgentWeb;
import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.base.BaseActivity;
import com.valvotra.nuanxindjkb.utils.AppUtils;
import com.valvotra.nuanxindjkb.utils.ImageDownloader;

import java.io.FileNotFoundException;

public class ProductWebViewActivity extends BaseActivity {
    @Bind(R.id.mywebview_linlayout)
    LinearLayout myLineralayout;
    @Bind(R.id.product_web_myactionbar_titile)
    TextView mytitles;
    private String detailsUrl;
    private Context context;
    AgentWeb agentWeb;
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.mywebview_activity;
    }

    @Override
    protected void initData() {
        context = this;
        // A missing extra leaves this null, and the +"" in initWebView then loads the literal text
        // "null".
        detailsUrl = getIntent().getStringExtra("detailsurl");
        // Concatenating with "" turns a missing title into the text "null" instead of throwing.
        mytitles.setText(getIntent().getStringExtra("detailsname")+"");
    }

    @Override
    protected void initWebView() {
        // Builds the WebView full-size inside myLineralayout with a progress indicator and the two
        // client fields declared below, then starts loading detailsUrl at once. The field
        // initializers have already run, so both clients are non-null here.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(myLineralayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .createAgentWeb()
                .ready()
                .go(detailsUrl+"");
        // Turns off the over-scroll effect on the created WebView.
        agentWeb.getWebCreator().get().setOverScrollMode(View.OVER_SCROLL_NEVER);

        webView = agentWeb.getWebCreator().get();
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The hit test describes what lay under the last touch; only plain images and
                // linked images open the save dialog.
                final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {


                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("提示");
                    builder.setMessage("保存图片到本地");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // For these hit types getExtra holds the image's source URL. The path
                            // is posted to imageSaveHandler so that the media-store insert runs on
                            // the thread that created the handler, whatever thread calls
                            // onPathReady.
                            ImageDownloader.downloadImage(hitTestResult.getExtra(), new ImageDownloader.DownloadCallback() {
                                @Override
                                public void onPathReady(String path) {
                                    Toast.makeText(ProductWebViewActivity.this.context,"正在保存...",Toast.LENGTH_LONG).show();
                                    Message msg = Message.obtain();
                                    msg.obj = path;
                                    imageSaveHandler.sendMessage(msg);
                                }
                            });
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.create().show();
                }


                // Returning true consumes every long press, including those not on an image, so no
                // default long-press handling follows.
                return true;
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                // Only URLs matching Patterns.WEB_URL are handed on; anything else is ignored
                // without a message.
                if(Patterns.WEB_URL.matcher(url).matches()) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);

                    intent.setData(Uri.parse(url + ""));

                    // A null from resolveActivity means no installed app can view the URL, so a
                    // toast is shown instead of starting the chooser.
                    if (intent.resolveActivity(getPackageManager()) != null) {

                        startActivity(Intent.createChooser(intent,"请选择下载方式"));
                    } else {
                        Toast.makeText(context, "请使用普通下载或去相关市场下载此APP", Toast.LENGTH_LONG).show();
                    }
                }
            }

        });

    }

    @OnClick({R.id.product_web_myactionbar_back66, R.id.product_web_close_righttext66})
    public void onViewClicked(View view) {
        // Back steps through page history while there is any and closes only from the first page;
        // the close button always finishes at once.
        switch (view.getId()) {
            case R.id.product_web_myactionbar_back66:
                if (agentWeb.getWebCreator().get().canGoBack()) {
                    agentWeb.back();
                } else {
                    finish();
                    AppUtils.applyBackTransition(this);
                }
                break;
            case R.id.product_web_close_righttext66:
                finish();
                AppUtils.applyBackTransition(this);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here. It mirrors the title-bar back button and returns
        // true, so the system does not also finish the activity.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (agentWeb.getWebCreator().get().canGoBack()) {
            agentWeb.back();
        } else {
            finish();
            AppUtils.applyBackTransition(this);
        }
        return true;
    }

    @Override
    protected void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    private WebViewClient webViewClient=  new WebViewClient(){
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is claimed by returning true. Matching web URLs are loaded in this
            // same view, and others, such as app schemes, are dropped without loading.
            if(Patterns.WEB_URL.matcher(url).matches()) {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

    };


    private WebChromeClient webChromeClient=new WebChromeClient(){
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }
    };

    /**
     * Created as a field on the activity's thread, so handleMessage runs there. msg.obj must be
     * the saved file's path as a String.
     */
    Handler imageSaveHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String path = (String) msg.obj;
            // Takes the text after the last slash as the display name; for example,
            // "/sdcard/img/a.jpg" gives "a.jpg".
            String fileName = path.split("/")[path.split("/").length - 1];
            try {
                MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), path, fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(context, "图片保存失败", Toast.LENGTH_LONG).show();
                return;
            }
            // Runs only after a successful insert, and asks the media scanner to index the
            // original file path as well.
            getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
            Toast.makeText(context,"图片保存成功", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes file-chooser results to AgentWeb before the base handling, so uploads started
        // from the page receive the selected files.
        agentWeb.uploadFileResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
