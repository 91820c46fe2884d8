/*
 * Adapts a list of items to an AdapterView: getView picks a layout id through resolveViewType,
 * lets ViewHolder inflate or reuse the row, and hands the holder and item to the subclass's
 * bindView. The value from resolveViewType is passed on as a layout resource id, so a subclass
 * must either give a layout id to the constructor or override resolveViewType.
 */
package com.drabera.dj.libs.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link android.widget.BaseAdapter} implementation which is using {@link ViewHolder}.
 */
public abstract class BaseViewHolderAdapter<T> extends BaseAdapter
{
    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> items;
    private int viewType;

    public BaseViewHolderAdapter(Context context, List<T> items)
    {
        this(context, items, -1);
    }

    public BaseViewHolderAdapter(Context context, List<T> items, int viewType)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getCount returns 0 instead of failing; a given list
        // is kept as the same reference, not copied.
        this.items = items == null ? new ArrayList<T>() : items;
        this.viewType = viewType;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public T getItem(int location)
    {
        return items.get(location);
    }

    @Override
    public long getItemId(int position)
    {
        // The row id is just the index, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        return getViewTypeFor(position, items.get(position));
    }

    public int getViewTypeFor(int position, T item)
    {
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        int type = resolveViewType(position, getItem(position));
        this.viewType = type;

        ViewHolder holder = ViewHolder.obtain(this.context, convertView, parent, this.viewType, position);
        bindView(holder, getItem(position));
        return holder.<View>getConvertView();
    }

    public int resolveViewType(int position, T item)
    {
        return this.viewType;
    }

    public abstract void bindView(ViewHolder holder, T item);
}
