/*
 * Lays out adapter views left to right and wraps to a new line when the next view would overflow,
 * with optional single selection. setAdapter registers an observer, so every adapter change runs
 * reloadData, which rebuilds all children and carries over the selected positions. onMeasure and
 * onLayout walk the children with the same wrap rule, so the measured size matches the placement.
 * Selection lives both in checkedTagArray and in each child's selected flag, and the code always
 * sets the two together.
 */
package com.valvotra.nuanxindjkb.myview.frayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式标签布局：标签按行排列，一行放不下时换行。
 */
public class FlowTagLayout extends ViewGroup {

    /**
     * 不可选
     */
    public static final int FLOW_TAG_CHECKED_NONE = 0;
    /**
     * 单选
     */
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;

    /**
     * In the default mode a tag click does nothing.
     */
    private int tagCheckMode = FLOW_TAG_CHECKED_NONE;
    private ListAdapter adapter;
    private AdapterDataSetObserver dataSetObserver;
    private OnTagSelectedListener onTagSelectListener;
    /**
     * Selected positions; kept across rebuilds for positions that still exist.
     */
    private SparseBooleanArray checkedTagArray = new SparseBooleanArray();

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagCheckedMode(int tagMode) {
        this.tagCheckMode = tagMode;
    }

    public void setOnTagSelectListener(OnTagSelectedListener onTagSelectListener) {
        this.onTagSelectListener = onTagSelectListener;
    }

    /**
     * Unhooks the old adapter first so it no longer triggers rebuilds, and drops all selections; a
     * null adapter leaves the layout empty.
     */
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null && dataSetObserver != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        removeAllViews();
        checkedTagArray.clear();
        this.adapter = adapter;
        if (adapter != null) {
            dataSetObserver = new AdapterDataSetObserver();
            adapter.registerDataSetObserver(dataSetObserver);
            reloadData();
        }
    }

    /**
     * Rebuilds every tag view from the adapter.
     */
    private void reloadData() {
        removeAllViews();
        // Swapping in a new array keeps only selections whose positions still exist. With position
        // 6 selected, shrinking the adapter to 4 items drops it.
        SparseBooleanArray oldChecked = checkedTagArray;
        checkedTagArray = new SparseBooleanArray();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // No convert view is passed, so every tag view is built fresh on each reload.
            View childView = adapter.getView(i, null, this);
            if (oldChecked.get(i)) {
                checkedTagArray.put(i, true);
                childView.setSelected(true);
            }
            addView(childView);
            childView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only single mode reacts; clicking a tag that is already selected selects it
                    // again and reports it again.
                    if (tagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
                        // 过滤器拒绝的位置不可选中
                        if (adapter instanceof SelectionFilter && !((SelectionFilter) adapter).canSelect(position)) {
                            return;
                        }
                        checkedTagArray.clear();
                        checkedTagArray.put(position, true);
                        // Children were added in adapter order, so child index j is adapter
                        // position j.
                        for (int j = 0; j < getChildCount(); j++) {
                            getChildAt(j).setSelected(j == position);
                        }
                        if (onTagSelectListener != null) {
                            // The listener always gets a one-element list that holds the clicked
                            // position.
                            List<Integer> selectedList = new ArrayList<>();
                            selectedList.add(position);
                            onTagSelectListener.onSelectionChanged(FlowTagLayout.this, selectedList);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        // Space left for tags on one line. When the width spec is UNSPECIFIED its size may be 0,
        // and then each tag takes a line of its own.
        int maxLineWidth = sizeWidth - getPaddingLeft() - getPaddingRight();

        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each tag is measured against the whole width with no space marked as used, so a tag
            // never shrinks to fit what is left of the line.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 check puts an oversized tag on a line of its own rather than
            // leaving an empty line before it. Example: with a max of 300 and tags of 120, 120 and
            // 120, the first line holds 240 and the third tag starts line two.
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                // 换行
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The last line never reaches the wrap branch, so it is added here.
        width = Math.max(width, lineWidth);
        height += lineHeight;

        // An exact spec wins; otherwise the widest line and the summed line heights, plus padding,
        // are reported.
        setMeasuredDimension(
                modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width + getPaddingLeft() + getPaddingRight(),
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge in this view's own coordinates, since l and r are in the parent's.
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same wrap test as onMeasure, written with the running left edge instead of the line
            // width.
            if (left > getPaddingLeft() && left + childWidth > maxRight) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            // Margins shift the child inside the slot it reserved; the slot itself includes them.
            int childLeft = left + lp.leftMargin;
            int childTop = top + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            left += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    /**
     * All four overrides give children MarginLayoutParams, which onMeasure and onLayout cast to.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /**
     * Any change or invalidation rebuilds all tags from scratch.
     */
    class AdapterDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            reloadData();
        }

        @Override
        public void onInvalidated() {
            reloadData();
        }
    }
}
