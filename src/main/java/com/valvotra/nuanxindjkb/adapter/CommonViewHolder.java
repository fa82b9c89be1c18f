/*
 * Wraps one inflated row view, tagged with its own holder so a recycled view gives back the same
 * holder, and caches the child views looked up by id.
 */
package com.valvotra.nuanxindjkb.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

public class CommonViewHolder {
    SparseArray views = new SparseArray();
    private static CommonViewHolder current;

    private View convertView;
    private Context context;

    private CommonViewHolder(View convertView, Context context, int layoutId) {
        if (convertView == null) {
            this.convertView = View.inflate(context, layoutId, null);
            this.convertView.setTag(this);
        } else {
            this.convertView = convertView;
        }
        this.context = context;
    }

    /**
     * Each id is looked up once and stored in the SparseArray; a null lookup result is stored as
     * well, so that id is looked up again on the next call.
     */
    public <V extends View> V getView(int viewId) {
        View view = (View) views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }


    /**
     * Only a missing convertView causes an inflate and a new tagged holder; a recycled view
     * returns the holder from its tag, which is also kept in current.
     */
    public static CommonViewHolder get(View convertView, Context context, int layoutId) {
        if (convertView == null) {
            View view = View.inflate(context, layoutId, null);
            current = new CommonViewHolder(view, context, layoutId);
            view.setTag(current);
        } else {
            current = (CommonViewHolder) convertView.getTag();
        }
        return current;
    }

    public View getConvertView() {
        return convertView;
    }
}
