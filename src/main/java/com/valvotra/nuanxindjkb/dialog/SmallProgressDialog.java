/*
 * The same loading dialog, used while loading more.
 */
package com.valvotra.nuanxindjkb.dialog;

import android.content.Context;

/**
 * 加载更多时的加载框
 */
public class SmallProgressDialog extends LargeProgressDialog {

    public SmallProgressDialog(Context context) {
        super(context);
    }
}
