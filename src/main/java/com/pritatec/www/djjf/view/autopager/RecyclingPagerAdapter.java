/*
 * Gives PagerAdapter a view-recycling contract like a list adapter's: subclasses implement getView
 * and receive a previously removed page view to rebind when one is available. instantiateItem
 * takes that view from the ViewRecycler and adds getView's result to the container. destroyItem
 * removes the page and stores it back as scrap, keyed by position and view type.
 */
package com.pritatec.www.djjf.view.autopager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final ViewRecycler recycler;

    public RecyclingPagerAdapter() {
        this(new ViewRecycler());
    }

    RecyclingPagerAdapter(ViewRecycler viewRecycler) {
        recycler = viewRecycler;
        // This runs while the superclass is being constructed, so an override of getViewTypeCount
        // must not read subclass fields.
        recycler.setViewTypeCount(getViewTypeCount());
    }

    @Override
    public void notifyDataSetChanged() {
        recycler.clearActive();
        super.notifyDataSetChanged();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        int itemType = getItemViewType(position);
        View scrap = null;
        // A type of -1 opts a position out of recycling, both here and in destroyItem.
        if (itemType != -1) {
            scrap = recycler.getScrap(position, itemType);
        }
        View view = getView(position, scrap, container);
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        int viewType = getItemViewType(position);
        if (viewType != -1) {
            recycler.addScrap(view, position, viewType);
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    public abstract android.view.View getView(int position, View convertView, ViewGroup parent);

    /**
     * Override this method if you use multiple view types in your PagerAdapter.
     * <p/>
     * By default this method returns <code>1</code>.
     *
     * @return The number of item view types
     */
    public int getViewTypeCount() {
        return 1;
    }

    public int getItemViewType(int position) {
        return 0;
    }
}
