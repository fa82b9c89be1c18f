/*
 * Wraps an adapter and appends one footer row after its items once a footer layout is set. Every
 * call checks whether the position is past the inner count. Footer positions get their own type,
 * holder and load trigger, and every other position goes straight to the inner adapter.
 */
package com.valvotra.nuanxindjkb.recyclerview.wrapper;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 给已有适配器加一个底部条目。底部条目被绑定（即滑到底部）时回调加载更多。
 */
public class FooterWrapperAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must differ from every view type the inner adapter returns, or those rows would be built as
     * footers.
     */
    private static final int ITEM_TYPE_FOOTER = Integer.MAX_VALUE - 2;

    private RecyclerView.Adapter innerAdapter;
    private int footerLayoutId;
    private LoadMoreListener loadMoreListener;
    private Handler handler = new Handler(Looper.getMainLooper());

    public FooterWrapperAdapter(RecyclerView.Adapter adapter) {
        innerAdapter = adapter;
        // 内部适配器的刷新转给外层
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Layout id 0 means no footer; setting it after the adapter is attached needs a notify before
     * the extra row appears.
     */
    public void setFooterLayout(int layoutId) {
        footerLayoutId = layoutId;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    private boolean hasFooter() {
        return footerLayoutId != 0;
    }

    private boolean isFooter(int position) {
        // Example: with 10 inner items, position 10 is the footer.
        return hasFooter() && position >= innerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooter(position)) {
            return ITEM_TYPE_FOOTER;
        }
        return innerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_FOOTER) {
            View footerView = LayoutInflater.from(parent.getContext()).inflate(footerLayoutId, parent, false);
            // ViewHolder is abstract, so an empty anonymous subclass is used.
            return new RecyclerView.ViewHolder(footerView) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isFooter(position)) {
            if (loadMoreListener != null) {
                // 不在绑定过程中直接回调，避免回调里刷新适配器
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreListener.onLoadMore();
                    }
                });
            }
            return;
        }
        // The footer is last, so inner positions equal wrapper positions.
        innerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return innerAdapter.getItemCount() + (hasFooter() ? 1 : 0);
    }

    /**
     * 加载更多监听
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }
}
