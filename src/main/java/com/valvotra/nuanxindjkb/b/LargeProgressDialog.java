package com.valvotra.nuanxindjkb.b;

import android.content.Context;

import com.valvotra.nuanxindjkb.dialog.LoadingDialog;

/**
 * 刷新时的加载框
 */
public class LargeProgressDialog extends LoadingDialog {

    public LargeProgressDialog(Context context) {
        super(context);
    }
}
