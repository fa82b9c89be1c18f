/*
 * Supplies a growing list of items as tag views to an adapter-backed container and reports which
 * positions may be selected. Items only grow through addItems, and each call notifies observers so
 * the attached view redraws.
 */
package com.valvotra.nuanxindjkb.activity.kezi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.myview.frayout.SelectionFilter;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter<T> extends BaseAdapter implements SelectionFilter {

    private final List<T> items;

    private final Context context;

    public TagAdapter(Context ctx) {
        context = ctx;
        items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new tag_item view on every call. Only String items get their text set, so
        // items of other types show the layout's default text.
        View view = LayoutInflater.from(context).inflate(R.layout.tag_item, null);
        TextView tv = view.findViewById(R.id.tv_tag);
        T t = items.get(position);
        if (t instanceof String) {
            tv.setText((String) t);
        }
        return view;
    }

    public void addItems(List<T> newItems) {
        // Appends in order, keeping duplicates, and then notifies observers so the view rebuilds.
        items.addAll(newItems);
        this.notifyDataSetChanged();
    }

    // Only tags at even positions can be selected
    @Override
    public boolean canSelect(int position) {

        // For example, position 4 gives true and position 3 gives false.
        return position%2==0;

    }
}
