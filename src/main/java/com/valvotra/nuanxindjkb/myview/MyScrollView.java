/*
 * Scroll view that calls one listener whenever a scroll change leaves its first child's bottom
 * edge inside the visible area.
 */
package com.valvotra.nuanxindjkb.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that reports reaching its bottom. It fires on every scroll change at the bottom,
 * so listeners guard against repeats themselves.
 */
public class MyScrollView extends ScrollView {

    private OnBorderListener onBorderListener;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Holds one listener at a time; a new one replaces the old, and null turns the callback off.
     */
    public void setOnBorderListener(OnBorderListener onBorderListener) {
        this.onBorderListener = onBorderListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View child = getChildAt(0);
        // Only the first child is checked, since a ScrollView has one. Example: child bottom 2000,
        // view height 800 and scrollY 1200 give 2000 <= 2000, so it fires.
        if (onBorderListener != null && child != null && child.getBottom() <= getHeight() + getScrollY()) {
            onBorderListener.onBottom();
        }
    }

    /**
     * 滚动到底部监听
     */
    public interface OnBorderListener {
        void onBottom();
    }
}
