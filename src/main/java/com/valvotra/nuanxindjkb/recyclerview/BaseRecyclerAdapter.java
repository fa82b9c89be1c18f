/*
 * Adapter base in which every row uses one layout, so subclasses only fill the holder in convert.
 * onCreateViewHolder inflates the row and routes both click and long click to a single listener.
 * onBindViewHolder hands convert the item at that position, and getItemCount reads the shared
 * list.
 */
package com.valvotra.nuanxindjkb.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvotra.nuanxindjkb.recyclerview.base.RecyclerViewHolder;

import java.util.List;

/**
 * 单一布局的 RecyclerView 适配器。保存传入的列表本身，列表追加后 notify 即可显示。
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected Context context;
    protected int layoutId;
    protected List<T> datas;
    private RecyclerItemListener.ItemClickListener itemClickListener;

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> datas) {
        this.context = context;
        this.layoutId = layoutId;
        this.datas = datas;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false applies its layout params without attaching the view;
        // RecyclerView attaches it later.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        final RecyclerViewHolder holder = new RecyclerViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read at click time, because the holder may have moved since
                    // it was created; it can be NO_POSITION while an update is pending.
                    itemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    // The listener's result decides whether the long press is consumed; with no
                    // listener it is not.
                    return itemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition());
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // The position must be below datas.size(), so the list must not shrink without a notify.
        convert(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    protected abstract void convert(RecyclerViewHolder holder, T item, int position);

    public void setOnItemClickListener(RecyclerItemListener.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
