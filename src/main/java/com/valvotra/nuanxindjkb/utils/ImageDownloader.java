/*
 * Fetches a URL with the shared HTTP client, streams the body into a new file under the app's
 * picture or cache folder, and posts the file path to the main thread. Network and HTTP failures
 * are only logged, and in those cases the callback never runs.
 */
package com.valvotra.nuanxindjkb.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.valvotra.nuanxindjkb.http.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads an image to a file of the app's own and hands back its path on the main thread.
 */
public class ImageDownloader {
    private static final String TAG = "ImageDownloader";
    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whichever thread loaded
     * this class.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface DownloadCallback {
        void onPathReady(String path);
    }

    public static void downloadImage(String url, final DownloadCallback callback) {
        Request request = new Request.Builder().url(url).build();
        // enqueue runs the request and both callbacks on OkHttp's background threads.
        HttpManager.getDefaultInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "图片下载失败", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    Log.e(TAG, "图片下载失败: " + response.code());
                    // Closing releases the connection even though the body is not read.
                    response.close();
                    return;
                }
                // The name is the current time in milliseconds with a .jpg suffix, whatever the
                // content type.
                final File file = new File(getImageDir(), System.currentTimeMillis() + ".jpg");
                InputStream in = response.body().byteStream();
                FileOutputStream out = new FileOutputStream(file);
                try {
                    // The body is copied in 8 KB chunks, so the whole image never sits in memory
                    // at once.
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    // Both are closed even when a read or write throws; the exception then goes
                    // back to OkHttp and no path is posted.
                    out.close();
                    response.close();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPathReady(file.getAbsolutePath());
                    }
                });
            }
        });
    }

    /**
     * The app's external pictures folder, or its cache folder when there is no external storage.
     */
    private static File getImageDir() {
        // Depends on MyApplication.onCreate having stored the context first.
        Context context = MyApplication.getContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir;
    }
}
