/*
 * Backs a tabbed ViewPager with two parallel lists: fragments by position for the pages, and
 * titles for both the page count and the tab labels.
 */
package com.pritatec.www.djjf.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class TabFragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	private List<Fragment> fragments;
	private List<String> titles;

	public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}
	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		// The page count comes from titles, so fragments must hold at least as many entries as
		// titles, or getItem will index past its end.
		return titles.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// For any position below the count, the modulo returns the position itself.
		return titles.get(position % titles.size());
	}
}
