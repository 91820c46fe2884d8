package com.pritatec.www.djjf.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager of ready-made page views with one tab title each. The page list is kept by reference, so
 * pages the caller adds show after notifyDataChanged.
 */
public class TabPagerAdapter<T extends View> extends PagerAdapter {

    private final List<T> pages;
    private final List<String> titles;

    public TabPagerAdapter(List<T> pages, List<String> titles) {
        this.pages = pages;
        this.titles = titles;
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        T page = pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < titles.size() ? titles.get(position) : null;
    }
}
