/*
 * Supplies a ViewPager with a practically endless run of identical banner pages. Each page is a
 * new full-size ImageView that is added to the container and returned as its own page key, then
 * removed when the pager destroys it.
 */
package com.pritatec.www.djjf.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pritatec.www.djjf.MyApplication;
import com.pritatec.www.djjf.R;

public class BannerPagerAdapter extends PagerAdapter {

	public BannerPagerAdapter() {
	}

	@Override
	public int getCount() {
		// With Integer.MAX_VALUE pages, the pager can keep advancing without ever reaching a last
		// page.
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key is the ImageView itself, so identity comparison is enough to match a page
		// to its view.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView img = new ImageView(MyApplication.getAppContext());
		img.setImageResource(R.mipmap.banner);
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		container.addView(img);
		com.zhy.autolayout.c.b.a(img);
		return img;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
