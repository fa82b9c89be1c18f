/*
 * Runs once at process start: stores the application context, copies the product, channel, signing
 * and base-URL strings from resources into static fields, and then initializes Fresco. Every
 * static here stays unset until onCreate runs.
 */
package com.valvotra.nuanxindjkb.utils;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.valvotra.nuanxindjkb.R;

/**
 * The app's configuration read by the screens, and the library set-up.
 */
public class MyApplication extends Application {
    public static String productId;
    public static String channelId;
    public static String signSecret;
    public static String apiSecureBaseUrl;

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context lives as long as the process, so holding it statically keeps no
        // activity alive.
        context = getApplicationContext();
        productId = getString(R.string.product_id);
        channelId = getString(R.string.channel_id);
        signSecret = getString(R.string.sign_secret);
        apiSecureBaseUrl = getString(R.string.api_url);
        // Must run before any Fresco view is inflated.
        Fresco.initialize(this);
    }

    public static Context getContext() {
        return context;
    }
}
