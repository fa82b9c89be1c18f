/*
 * Holds one listener type for taps and long presses on RecyclerView rows.
 */
package com.valvotra.nuanxindjkb.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 条目点击回调
 */
public class RecyclerItemListener {

    public interface ItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        /**
         * Returning true consumes the long press.
         */
        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
