package com.pritatec.www.djjf.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritatec.www.djjf.R;
import com.drabera.dj.libs.base.adapter.recycler.RecyclerAdapter;
import com.drabera.dj.libs.base.adapter.recycler.RecyclerViewHolder;

import java.util.List;

/**
 * 带Empty状态, 以及不分页Adapter
 *
 * Abstract Base Class
 */

public abstract class EmptyStateAdapter<T> extends RecyclerAdapter<T> {
    public static class EmptyStateViewHolder extends RecyclerViewHolder {

        public EmptyStateViewHolder(Context context, View itemView) {
            super(context, itemView);
        }

        public static EmptyStateViewHolder create(Context context, ViewGroup parent, int layoutId) {
            View rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            return new EmptyStateViewHolder(context, rootView);
        }
    }

    /**
     * Type 0 is reserved for the placeholder, so super.getItemViewType must not return 0 for data rows or they
     * would be inflated as empty rows.
     */
    private int emptyViewType = 0;
    private int emptyLayoutId = R.layout.view_list_empty;

    public EmptyStateAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    /**
     * Must be set before the placeholder holder is created; a holder that already exists keeps the
     * old layout.
     */
    public void setEmptyLayoutId(int emptyLayoutId) {
        this.emptyLayoutId = emptyLayoutId;
    }

    @Override
    public RecyclerViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return viewType == emptyViewType ? EmptyStateViewHolder.create(context, parent, emptyLayoutId) : super.createItemViewHolder(
                parent, viewType);
    }

    @Override
    public void bindItemViewHolder(RecyclerViewHolder holder, int position) {
        if (holder instanceof EmptyStateViewHolder) {
            bindEmpty(holder);
        } else {
            super.bindItemViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // When super.getItemCount() is 0, this reports 1 so that the placeholder row exists.
        return super.getItemCount() > 0 ? super.getItemCount() :  1;
    }

    @Override
    public int getItemViewType(int position) {
        // While super.getItemCount() is 0, the single position maps to the placeholder type.
        return super.getItemCount() == 0 ? emptyViewType : super.getItemViewType(position);
    }

    public abstract void bindEmpty(RecyclerViewHolder holder);
}
