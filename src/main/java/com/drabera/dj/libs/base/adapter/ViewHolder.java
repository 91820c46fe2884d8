/*
 * Wraps one inflated row view and caches lookups of its child views by id, so repeated binding
 * skips findViewById. obtain either inflates a new row and tags the view with its holder, or
 * recovers the holder from a recycled view's tag; the chainable setters then go through findView
 * to change child views.
 */
package com.drabera.dj.libs.base.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder
 */
public class ViewHolder
{
    private Context context;
    private View convertView;
    private SparseArray<View> views;
    private int layoutId;
    private int position;

    public ViewHolder(Context context, ViewGroup parent, int layoutId, int position)
    {
        this.context = context;
        this.layoutId = layoutId;
        this.position = position;

        this.views = new SparseArray<View>();
        // Inflating with attachToRoot false applies the parent's layout params but leaves adding
        // the row to the AdapterView; the tag set next is what obtain reads back when this view is
        // recycled.
        this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        this.convertView.setTag(this);
    }

    public static ViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position)
    {
        ViewHolder holder;

        if (convertView == null)
        {
            // create a new ViewHolder
            holder = new ViewHolder(context, parent, layoutId, position);
        }
        else
        {
            // A recycled view is expected to carry the ViewHolder tag set in the constructor; only
            // position is refreshed, while the layout id and context stay those of the first
            // inflation.
            holder = (ViewHolder) convertView.getTag();
            holder.position = position;
        }

        return holder;
    }

    public int getPosition()
    {
        return position;
    }

    /**
     * Retrieve a child view through ViewHolder
     */
    public <T extends View> T findView(int viewId)
    {
        View view = views.get(viewId);
        if (view == null)
        {
            // A miss falls back to findViewById and caches the result; an id not in the row gives
            // null, which is stored but looked up again on the next call because get treats it as
            // a miss.
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type surfaces as a ClassCastException at the
        // caller's assignment.
        return (T) view;
    }

    /**
     * Retrieves View object of this ViewHolder
     */
    public <T extends View> T getConvertView()
    {
        return (T) this.convertView;
    }

    /**
     * Sets text
     */
    public ViewHolder setText(int viewId, String text)
    {
        TextView view = findView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setSpannableText(int viewId, SpannableString ss)
    {
        TextView view = findView(viewId);
        view.setText(ss);
        return this;
    }

    /**
     * Sets image resource
     */
    public ViewHolder setImageResource(int viewId, int drawableId)
    {
        ImageView imageView = findView(viewId);
        imageView.setImageResource(drawableId);
        return this;
    }

    /**
     * Sets text color by color
     */
    public ViewHolder setTextColor(int viewId, int color)
    {
        TextView textView = findView(viewId);
        textView.setTextColor(color);
        return this;
    }

    /**
     * Sets text color by resource
     */
    public ViewHolder setTextColorRes(int viewId, int colorId)
    {
        TextView textView = findView(viewId);
        textView.setTextColor(this.context.getResources().getColor(colorId));
        return this;
    }

    /**
     * Sets view visibility
     */
    public ViewHolder setVisible(int viewId, boolean visible)
    {
        View view = findView(viewId);
        // Hidden views use GONE, so they also take no layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);

        return this;
    }

    /**
     * Sets on click listener
     */
    public ViewHolder setOnClickListener(int viewId, View.OnClickListener onClickListener)
    {
        View view = findView(viewId);
        view.setOnClickListener(onClickListener);
        return this;
    }
}
