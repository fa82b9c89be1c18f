// Stand-in for the quick adapter library's BaseViewHolder (com.chad.library.adapter.base); only the members this app calls.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The row holder of {@link BaseQuickAdapter}.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    /** The row's child with the given id. */
    public View getView(int viewId) {
        // Searches on every call; the library caches found views.
        return itemView.findViewById(viewId);
    }
}
