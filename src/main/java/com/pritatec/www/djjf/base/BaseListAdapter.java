package com.pritatec.www.djjf.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pritatec.www.djjf.ui.holder.BaseHolder;

import java.util.ArrayList;

/**
 * ListView adapter whose rows are BaseHolders: a new row gets the holder createHolder makes, a
 * recycled row keeps the holder in its tag, and each row is bound to its item.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    /**
     * Kept by reference, so changes the caller makes to the list show after notifyDataSetChanged.
     */
    protected ArrayList<T> list;

    public BaseListAdapter(ArrayList<T> list) {
        this.list = list == null ? new ArrayList<T>() : list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder<T> holder;
        if (convertView == null) {
            holder = createHolder(position);
        } else {
            holder = (BaseHolder<T>) convertView.getTag();
        }
        holder.bind(list.get(position));
        return holder.getView();
    }

    /**
     * Makes the holder for a new row; with several view types the row's type tells which one.
     */
    protected abstract BaseHolder createHolder(int position);
}
