/*
 * Builds the coupon management screen with three tabs, titled usable, used and expired, each
 * backed by its own fragment in a ViewPager. The layout is inflated by hand and added to the base
 * activity's contentContainer, and the TabLayout takes its tabs from the pager's adapter. initData
 * and reload do nothing here.
 */
package com.pritatec.www.djjf.ui.user;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pritatec.www.djjf.MyApplication;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.base.BaseActivity;
import com.pritatec.www.djjf.ui.adapter.TabFragmentPagerAdapter;
import com.pritatec.www.djjf.ui.fragment.CouponFragment;
import com.pritatec.www.djjf.ui.fragment.UsableCouponFragment;
import com.pritatec.www.djjf.ui.fragment.UsedCouponFragment;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

/**
 * @className: CouponActivity
 * @classDescription: 优惠券管理界面
 */
public class CouponActivity extends BaseActivity {
    private List<Fragment> fragments;
    private List<String> tabTitles;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void initViews() {
        titleView.setText("优惠券管理");
        backIcon.setVisibility(View.VISIBLE);
        homeIcon.setVisibility(View.GONE);

        View couponView = View.inflate(this, R.layout.activity_coupon, null);
        tabLayout = (TabLayout) couponView.findViewById(R.id.tl_coupon);
        viewPager = (ViewPager) couponView.findViewById(R.id.vp_coupon);
        fragments = new ArrayList<>();
        fragments.add(new UsableCouponFragment());
        fragments.add(new UsedCouponFragment());
        fragments.add(new CouponFragment());
        // Titles are added in the same order as the fragments, so each title sits at the same
        // index as the page it labels.
        tabTitles = new ArrayList<>();
        tabTitles.add("可使用");
        tabTitles.add("已使用");
        tabTitles.add("已过期");
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // With three pages, keeping up to two on each side of the current page keeps all three
        // fragments alive while tabs are switched.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setTabTextColors(Color.parseColor("#666666"),Color.parseColor("#D13D4B"));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#D13D4B"));
        contentContainer.addView(couponView);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void reload() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any OkGo requests tagged with this activity before the application is told it is
        // hidden.
        OkGo.getInstance().cancelTag(this);
        MyApplication.getInstance().onActivityHidden(this);
    }
}
