/*
 * Stateless static helpers for screens, grouped around showing feedback, moving between activities
 * with slide animations, and turning parameter maps into request strings. Each call acts only on
 * its arguments and the platform services they reach.
 */
package com.valvotra.nuanxindjkb.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.dialog.LargeProgressDialog;
import com.valvotra.nuanxindjkb.dialog.SmallProgressDialog;

import org.json.JSONObject;

import java.util.Map;

/**
 * 常用工具: 提示, 显隐, 页面切换动画, 参数拼接, 加载框, 版本号, 设备号
 */
public class AppUtils {

    public static void showToast(Context context, CharSequence text) {
        // Shown for the short duration; like any Toast it needs a thread with a Looper, usually
        // the main one.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void setGone(View view) {
        // GONE also frees the view's layout space, unlike INVISIBLE below.
        view.setVisibility(View.GONE);
    }

    public static void setVisible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void setInvisible(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * 进入动画; only an Activity context can override the transition.
     */
    public static void applyForwardTransition(Context context) {
        // An application context, for instance, makes this a no-op.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * 返回动画
     */
    public static void applyBackTransition(Activity activity) {
        // Takes effect only when called right after finish or startActivity.
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public static void finishWithAnimation(Activity activity) {
        // finish comes first so that the override applies to this closing transition.
        activity.finish();
        applyBackTransition(activity);
    }

    /**
     * "k1=v1&k2=v2" in the map's iteration order (a TreeMap gives sorted keys).
     */
    public static String joinMapEntries(Map<String, ?> map) {
        // Example: {a=1, b=x} gives "a=1&b=x", and an empty map gives "". Keys and values are not
        // URL-encoded, and a null value appears as "null".
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            // The separator goes before every entry but the first, so there is no trailing "&".
            if (!first) {
                builder.append("&");
            }
            builder.append(entry.getKey()).append("=").append(entry.getValue());
            first = false;
        }
        return builder.toString();
    }

    /**
     * The params as JSON, keys in the map's iteration order.
     */
    public static String toJsonString(Map<String, ?> map) {
        return new JSONObject(map).toString();
    }

    /**
     * Returned already showing, so the caller keeps it and dismisses it later.
     */
    public static LargeProgressDialog showDefaultRefresh(Context context) {
        LargeProgressDialog dialog = new LargeProgressDialog(context);
        dialog.show();
        return dialog;
    }

    /**
     * Same as above, with the small dialog.
     */
    public static SmallProgressDialog showDefaultLoading(Context context) {
        SmallProgressDialog dialog = new SmallProgressDialog(context);
        dialog.show();
        return dialog;
    }

    public static String getVersionName(Context context) {
        try {
            // Flags 0 fetch only the basic package info, which holds versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // "" stands for an unknown version.
            return "";
        }
    }

    /**
     * ANDROID_ID, which needs no phone-state permission.
     */
    public static String requestDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static Dialog createDialog(View view, Context context, int theme) {
        // The dialog is only built; the caller shows it.
        Dialog dialog = new Dialog(context, theme);
        dialog.setContentView(view);
        return dialog;
    }

    public static void startActivityWithTransition(Activity activity, Class<?> cls, boolean finishSelf) {
        // applyForwardTransition follows startActivity directly so that it applies to this launch;
        // the optional finish comes after both.
        activity.startActivity(new Intent(activity, cls));
        applyForwardTransition(activity);
        if (finishSelf) {
            activity.finish();
        }
    }

    //隐藏软键盘
    public static void hideKeyboard(Activity activity) {
        // peekDecorView returns null before the window has a decor view, and then nothing is done.
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 hides the keyboard whether it was shown explicitly or implicitly.
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
