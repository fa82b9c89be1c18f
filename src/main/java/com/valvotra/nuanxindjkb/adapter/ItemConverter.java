/*
 * Callback that fills one row's views from its item.
 */
package com.valvotra.nuanxindjkb.adapter;

public interface ItemConverter {
    <T> void convert(CommonViewHolder helper, T item, int position);
}
