/*
 * Stores strings under keys in a single private preferences file.
 */
package com.valvotra.nuanxindjkb.appcache;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvotra.nuanxindjkb.utils.MyApplication;

/**
 * 本地缓存: one preferences file, read and written through the application context.
 */
public class SharedPrefsUtils {
    private static final String PREFS_NAME = "nuanxin_prefs";

    private static SharedPreferences getPrefs() {
        return MyApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so an
        // immediate getString2 already sees the new value.
        getPrefs().edit().putString(key, value).apply();
    }

    /**
     * "" when the key was never saved.
     */
    public static String getString2(String key) {
        return getPrefs().getString(key, "");
    }
}
