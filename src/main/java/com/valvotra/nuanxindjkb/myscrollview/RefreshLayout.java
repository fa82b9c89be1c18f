/*
 * Adds pull-up loading to a SwipeRefreshLayout. After layout it finds its first ListView child and
 * listens to its scroll events. dispatchTouchEvent records the raw y of each touch and, on
 * release, checks canLoad. canLoad needs the last row in view, no load or refresh running, and a
 * pull-up. loadData marks the layout as loading, which adds the footer, and calls the listener.
 * The caller ends the load with setLoading(false), which removes the footer and clears the
 * recorded gesture.
 */
package com.valvotra.nuanxindjkb.myscrollview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valvotra.nuanxindjkb.R;

/**
 * SwipeRefreshLayout that also loads more: pulling up while its ListView child shows the last row
 * calls the OnLoadListener and shows the "loading" footer until setLoading(false).
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    /**
     * The system's minimum movement, in pixels, for a drag; a shorter pull-up is ignored.
     */
    private final int touchSlop;
    /**
     * Inflated once and reused; each load adds it and removes it again.
     */
    private final View footerView;
    private ListView listView;
    private OnLoadListener onLoadListener;
    private boolean isLoading = false;
    /**
     * Raw y of the last down and move events; a pull-up is a move at least touchSlop above the down.
     */
    private int yDown;
    private int lastY;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footerView = LayoutInflater.from(context).inflate(R.layout.footer_layout_two, null, false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Children exist only after inflation, so the search waits for layout and stops once a
        // list is found.
        if (listView == null) {
            findListView();
        }
    }

    private void findListView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ListView) {
                listView = (ListView) child;
                // Registers this layout as the scroll listener, replacing any listener set on the
                // list before.
                listView.setOnScrollListener(this);
                break;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The positions are recorded before super, so gestures that a child consumes are still
        // seen.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                yDown = (int) event.getRawY();
                lastY = yDown;
                break;
            case MotionEvent.ACTION_MOVE:
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (canLoad()) {
                    loadData();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean canLoad() {
        // For example, a release after dragging up while the last row shows starts a load, but not
        // while a refresh or an earlier load is running.
        return isBottom() && !isLoading && !isRefreshing() && isPullUp();
    }

    /**
     * True when the list has rows and its last row is on screen.
     */
    private boolean isBottom() {
        if (listView == null) {
            return false;
        }
        ListAdapter adapter = listView.getAdapter();
        // For example, 10 rows with the last visible position at 9 count as bottom; an empty list
        // never does.
        return adapter != null && adapter.getCount() > 0
                && listView.getLastVisiblePosition() == adapter.getCount() - 1;
    }

    private boolean isPullUp() {
        // Raw y grows downward, so a pull-up gives a positive difference. For example, touchSlop
        // 8, down at 900 and last move at 880 gives 20, which is a pull-up.
        return (yDown - lastY) >= touchSlop;
    }

    private void loadData() {
        if (onLoadListener != null) {
            setLoading(true);
            onLoadListener.onLoad();
        }
    }

    /**
     * true adds the "loading" footer to the list, false removes it and ends the pull.
     */
    public void setLoading(boolean loading) {
        if (listView == null) {
            findListView();
        }
        isLoading = loading;
        if (isLoading) {
            listView.addFooterView(footerView);
        } else {
            listView.removeFooterView(footerView);
            // Clearing the gesture makes isPullUp false until the next down. Without it, the
            // scroll caused by removing the footer would start another load.
            yDown = 0;
            lastY = 0;
        }
    }

    public void setOnLoadListener(OnLoadListener loadListener) {
        onLoadListener = loadListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Lets a fling that reaches the last row during a pull-up start the load without waiting
        // for the release.
        if (canLoad()) {
            loadData();
        }
    }

    /**
     * 加载更多监听
     */
    public interface OnLoadListener {
        void onLoad();
    }
}
