/*
 * RecyclerView adapter base with an optional header row, an optional footer row and an optional
 * placeholder row for an empty list, each turned on by a layout id above 0. Rows run header, then
 * data or the placeholder, then footer. getItemViewType picks a reserved type for each extra slot
 * and createItemViewHolder inflates the matching holder. bindItemViewHolder routes those holders
 * to the subclass bind methods and shifts data positions past the header.
 */
package com.pritatec.www.djjf.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabera.dj.libs.base.adapter.recycler.RecyclerAdapter;
import com.drabera.dj.libs.base.adapter.recycler.RecyclerViewHolder;

import java.util.List;

/**
 * 带Header、Footer及Empty状态的Adapter
 *
 * Abstract Base Class
 */

public abstract class HeaderFooterAdapter<T> extends RecyclerAdapter<T> {

    /**
     * A layout id of 0, the default, means that row is absent.
     */
    private int headerLayoutId;
    private int footerLayoutId;
    private int emptyLayoutId;
    /**
     * Types 0–2 are reserved, so data rows from super.getItemViewType must use other values.
     */
    private int typeEmpty = 0;
    private int typeHeader = 1;
    private int typeFooter = 2;

    public HeaderFooterAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    public void setHeaderLayoutId(int headerLayoutId) {
        this.headerLayoutId = headerLayoutId;
    }

    public void setFooterLayoutId(int footerLayoutId) {
        this.footerLayoutId = footerLayoutId;
    }

    public void setEmptyLayoutId(int emptyLayoutId) {
        this.emptyLayoutId = emptyLayoutId;
    }

    @Override
    public RecyclerViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return viewType == typeEmpty ? EmptyViewHolder.create(context, parent, emptyLayoutId) :
                viewType == typeHeader ? HeaderViewHolder.create(context, parent, headerLayoutId) :
                        viewType == typeFooter ? FooterViewHolder.create(context, parent, footerLayoutId) :
                                super.createItemViewHolder(parent, viewType);
    }

    @Override
    public void bindItemViewHolder(RecyclerViewHolder holder, int position) {
        if (holder instanceof EmptyViewHolder) {
            bindEmpty(holder);
        } else if (holder instanceof HeaderViewHolder) {
            bindHeader(holder);
        } else if (holder instanceof FooterViewHolder) {
            bindFooter(holder);
        } else {
            // Data holders get the adapter position minus the header, so the superclass indexes
            // its list from 0.
            super.bindItemViewHolder(holder, toDataPosition(position));
        }
    }

    @Override
    public int getItemCount() {
        // The empty row is counted only when super.getItemCount() is 0 and hasEmpty(). Example: a header, a
        // footer and 3 entries give 3 + 2 = 5.
        int count = super.getItemCount() > 0 ? super.getItemCount() :  hasEmpty() ? 1 : 0;
        return count + extraItemCount();
    }

    /**
     * 额外的条目数（Header、Footer）
     */
    private int extraItemCount() {
        // Counts the header and footer rows in use. Example: header set and footer 0 gives 1; both
        // set gives 2.
        return headerLayoutId > 0 && footerLayoutId > 0 ? 2 :
                headerLayoutId == 0 && footerLayoutId == 0 ? 0 : 1;
    }

    private int toDataPosition(int position) {
        // Example: with a header, adapter position 1 is data index 0; without one the positions
        // match.
        return hasHeader() ? position - 1 : position;
    }

    private boolean hasHeader() {
        return headerLayoutId > 0;
    }

    private boolean hasFooter() {
        return footerLayoutId > 0;
    }

    private boolean hasEmpty() {
        return emptyLayoutId > 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Header is tested first, then footer, then the placeholder. Example: header and footer
        // set, no data and an empty layout set give 3 rows: 0 header, 1 placeholder, 2 footer.
        // getItemCount() here is this adapter's total, so the footer is the last row.
        return hasHeader() && position == 0 ? typeHeader :
                hasFooter() && position == getItemCount() - 1 ? typeFooter :
                        hasEmpty() && super.getItemCount() == 0 ? typeEmpty : super.getItemViewType(toDataPosition(position));
    }

    public abstract void bindEmpty(RecyclerViewHolder holder);

    public abstract void bindHeader(RecyclerViewHolder holder);

    public abstract void bindFooter(RecyclerViewHolder holder);

    /**
     * Each extra row has its own holder class so bindItemViewHolder can route it by instanceof.
     */
    public static class EmptyViewHolder extends RecyclerViewHolder {

        public EmptyViewHolder(Context context, View itemView) {
            super(context, itemView);
        }

        public static EmptyViewHolder create(Context context, ViewGroup parent, int layoutId) {
            View rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            return new EmptyViewHolder(context, rootView);
        }
    }

    public static class HeaderViewHolder extends RecyclerViewHolder {

        public HeaderViewHolder(Context context, View itemView) {
            super(context, itemView);
        }

        public static HeaderViewHolder create(Context context, ViewGroup parent, int layoutId) {
            View rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            return new HeaderViewHolder(context, rootView);
        }
    }

    public static class FooterViewHolder extends RecyclerViewHolder {

        public FooterViewHolder(Context context, View itemView) {
            super(context, itemView);
        }

        public static FooterViewHolder create(Context context, ViewGroup parent, int layoutId) {
            View rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            return new FooterViewHolder(context, rootView);
        }
    }
}
