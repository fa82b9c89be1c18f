/*
 * Single click callback for views inside a popup, which receives the clicked view.
 */
package com.valvotra.nuanxindjkb.myview;

import android.view.View;

/**
 * 弹窗内控件的点击回调
 */
public interface PopupClickListener {
    void onClick(View v);
}
