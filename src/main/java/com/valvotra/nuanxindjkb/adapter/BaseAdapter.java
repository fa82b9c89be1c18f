/*
 * A list adapter over a List<T> that inflates one layout per row. getView hands the recycled row,
 * or null for a new one, to CommonViewHolder, then lets the subclass fill the row in convert.
 */
package com.valvotra.nuanxindjkb.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ListView/GridView 通用适配器：每行由 CommonViewHolder 缓存控件，子类在 convert 中填数据。
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    protected List<T> list;
    protected int layoutId;

    public BaseAdapter(List<T> list, int layoutId) {
        this.list = list;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list never asks getItem for a position.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it moves with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.get(convertView, parent.getContext(), layoutId);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(CommonViewHolder holder, T item, int position);
}
