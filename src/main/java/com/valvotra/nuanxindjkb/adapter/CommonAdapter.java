/*
 * Adapter that passes each item's binding to the ItemConverter given at construction, forwarding
 * the view holder, item and position unchanged.
 */
package com.valvotra.nuanxindjkb.adapter;

import java.util.List;

public class CommonAdapter<T> extends  BaseAdapter<T> {

    private ItemConverter converter;


    public CommonAdapter(List list, int layoutId, ItemConverter converter) {
        super(list, layoutId);
        this.converter = converter;
    }

    @Override
    public void convert(CommonViewHolder helper, T item, int position) {
        converter.convert(helper, item, position);
    }

}
