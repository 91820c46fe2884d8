package com.drabera.dj.libs.base.adapter.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Base implementation of {@link RecyclerView.Adapter}.
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter {
    protected Context context;
    private List<T> items;
    protected OnItemClickListener itemClickListener;

    /**
     * Constructor
     * @param context the current context.
     * @param items the collection items.
     */
    public RecyclerAdapter(Context context, List<T> items) {
        this(context, items, -1);
    }

    /**
     * Constructor
     * @param context the current context.
     * @param items the collection items.
     * @param viewType not kept: each item's view type comes from getItemType.
     */
    public RecyclerAdapter(Context context, List<T> items, int viewType) {
        this.context = context;
        // A null list becomes an empty list, so getItemCount returns 0.
        this.items = items == null ? new ArrayList<>() : items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createItemViewHolder(parent, viewType);
    }

    public RecyclerViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates the layout given by the viewType argument. So getItemType must return a layout
        // resource id.
        RecyclerViewHolder viewHolder = RecyclerViewHolder.create(this.context, parent, viewType);
        // 设置项点击事件
        setupClickListener(parent, viewHolder, viewType);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItemViewHolder((RecyclerViewHolder) holder, position);
    }

    public void bindItemViewHolder(RecyclerViewHolder holder, int position) {
        // Passes the view type computed for the item at this position.
        T item = this.items.get(position);
        this.bindItem(holder, item, this.getItemType(item));
    }

    public abstract void bindItem(RecyclerViewHolder holder, T item, int viewType);

    @Override
    public int getItemViewType(int position) {
        return this.getItemType(this.items.get(position));
    }

    /**
     * Resolves item View type.
     * @param item the item.
     * @return the View type.
     */
    public abstract int getItemType(T item);

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Override this to leave some view types without a click listener. It is checked once, when
     * the holder is created.
     */
    protected boolean isItemClickable(int viewType) {
        return true;
    }

    protected void setupClickListener(ViewGroup parent, RecyclerViewHolder holder, int viewType) {
        // 项可点击时设置点击事件
        if (isItemClickable(viewType)) {
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so one set after holders exist still
                    // receives clicks.
                    if (itemClickListener != null) {
                        int position = holder.getAdapterPosition();
                        itemClickListener.onItemClick(view, holder, position);
                    }
                }
            });
        }
    }

    /**
     * Sets click listener for all items.
     * @param listener the click listener.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Listener for handling item click events.
     */
    public interface OnItemClickListener {
        /**
         * Occurs when user clicks on item.
         * @param itemView the item view.
         * @param holder the view holder.
         * @param position the item position for handling.
         */
        void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position);
    }
}
