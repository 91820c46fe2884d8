package com.drabera.dj.libs.base.adapter.recycler;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * {@link RecyclerView.ViewHolder} implementation.
 * Used by {@link RecyclerAdapter}.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder
{
    private Context context;
    private SparseArray<View> views;

    private View rootView;

    public RecyclerViewHolder(Context context, View itemView)
    {
        super(itemView);

        this.context = context;
        // rootView is the same view as the inherited itemView.
        this.rootView = itemView;
        this.views = new SparseArray<>();
    }

    /**
     * Creates {@link RecyclerViewHolder}.
     * @param context the context.
     * @param parent the parent {@link ViewGroup}.
     * @param layoutId the layout identifier.
     * @return the {@link RecyclerViewHolder}
     */
    public static RecyclerViewHolder create(Context context, ViewGroup parent, int layoutId)
    {
        LayoutInflater inflater = LayoutInflater.from(context);

        // parent supplies the layout params. attachToRoot stays false because RecyclerView
        // attaches item views itself.
        View itemView = inflater.inflate(layoutId, parent, false);
        return new RecyclerViewHolder(context, itemView);
    }

    /**
     * Finds child view.
     * @param viewId the identifier of a child view.
     * @param <T> the {@link View}
     * @return the view.
     */
    public <T extends View> T findView(int viewId)
    {
        // The first lookup of an id searches itemView, and later ones use the cache. An id that is
        // not found is cached as null and searched again on every call.
        View view = views.get(viewId);
        if (view == null)
        {
            view = this.itemView.findViewById(viewId);
            views.put(viewId, view);
        }

        // Unchecked cast. Asking for the wrong view type throws ClassCastException where the
        // caller assigns the result.
        return (T) view;
    }

    /**
     * Gets item view.
     * @return the item view.
     */
    public View getItemView()
    {
        return rootView;
    }

    /**
     * Sets the text.
     * @param viewId the identifier of a {@link TextView} view.
     * @param text the text to set.
     * @return the current {@link RecyclerViewHolder}.
     */
    public RecyclerViewHolder setText(int viewId, String text)
    {
        TextView view = findView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * Sets spannable text.
     * @param viewId the identifier of a {@link TextView} view.
     * @param spannable the {@link Spannable} object.
     * @return the current {@link RecyclerViewHolder}.
     */
    public RecyclerViewHolder setSpannableText(int viewId, Spannable spannable)
    {
        TextView view = findView(viewId);
        view.setText(spannable);
        return this;
    }

    /**
     * Sets the image resource.
     * @param viewId the identifier of a {@link ImageView} view.
     * @param drawableId the drawable identifier.
     * @return the current {@link RecyclerViewHolder}.
     */
    public RecyclerViewHolder setImageResource(int viewId, int drawableId)
    {
        ImageView imageView = findView(viewId);
        imageView.setImageResource(drawableId);
        return this;
    }

    /**
     * Sets the image bitmap.
     * @param viewId the identifier of a {@link ImageView} view.
     * @param bitmap the {@link Bitmap} image.
     * @return the current {@link RecyclerViewHolder}.
     */
    public RecyclerViewHolder setImageBitmap(int viewId, Bitmap bitmap)
    {
        ImageView imageView = findView(viewId);
        imageView.setImageBitmap(bitmap);
        return this;
    }

    /**
     * Sets background resource.
     * @param viewId the identifier of a view.
     * @param drawableId the drawable identifier.
     * @return the current {@link RecyclerViewHolder}.
     */
    public RecyclerViewHolder setBackgroundResource(int viewId, int drawableId)
    {
        View view = findView(viewId);
        view.setBackgroundResource(drawableId);
        return this;
    }

    /**
     * Sets text color.
     * @param viewId the identifier of a {@link TextView} view.
     * @param color the color.
     * @return the current {@link RecyclerViewHolder}.
     */
    public RecyclerViewHolder setTextColor(int viewId, int color)
    {
        TextView textView = findView(viewId);
        textView.setTextColor(color);
        return this;
    }

    /**
     * Sets text color resource.
     * @param viewId the identifier of a {@link TextView} view.
     * @param resId the color resource identifier.
     * @return the current {@link RecyclerViewHolder}.
     */
    public RecyclerViewHolder setTextColorRes(int viewId, int resId)
    {
        TextView textView = findView(viewId);
        // Throws Resources.NotFoundException for an unknown colour id.
        textView.setTextColor(this.context.getResources().getColor(resId));
        return this;
    }

    /**
     * Sets visibility.
     * @param viewId the identifier of the view.
     * @param isVisible value indicating whether the view is visible.
     * @return the current {@link RecyclerViewHolder}.
     */
    public RecyclerViewHolder setVisible(int viewId, boolean isVisible)
    {
        View view = findView(viewId);
        // false uses GONE, so the view takes no layout space.
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);

        return this;
    }

    /**
     * Sets click listener.
     * @param viewId the identifier of the view.
     * @param onClickListener the click listener.
     * @return the current {@link RecyclerViewHolder}.
     */
    public RecyclerViewHolder setOnClickListener(int viewId, View.OnClickListener onClickListener)
    {
        View view = findView(viewId);
        view.setOnClickListener(onClickListener);
        return this;
    }
}
