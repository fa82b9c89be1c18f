package com.valvotra.nuanxindjkb.myview.frayout;

import android.view.View;

/**
 * Tag 点击事件
 */
public interface OnTagClickListener {

    /**
     * tag 被点击时回调
     */
    void onTagClick(FlowTagLayout parent, View view, int position);

}
