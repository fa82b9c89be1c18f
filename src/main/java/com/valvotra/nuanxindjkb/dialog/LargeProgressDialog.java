/*
 * The same loading dialog, used while refreshing.
 */
package com.valvotra.nuanxindjkb.dialog;

import android.content.Context;

/**
 * 刷新时的加载框
 */
public class LargeProgressDialog extends LoadingDialog {

    public LargeProgressDialog(Context context) {
        super(context);
    }
}
