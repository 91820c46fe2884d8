/*
 * Hosts two coupon tabs, usable and expired, in a ViewPager driven by a SlidingTabLayout. Each tab
 * is a CouponListFragment created with its type code. The pager adapter reads the shared fragments
 * list and the titles array by the same position index.
 */
package com.pritatec.www.djjf.ui.market.coupon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.flyco.tablayout.SlidingTabLayout;
import com.drabera.dj.libs.base.view.NavbarController;

import java.util.ArrayList;
import java.util.List;

public class CouponListActivity extends BaseV2Activity {

    @BindView(R.id.tab_coupon_list)
    SlidingTabLayout mTab;
    @BindView(R.id.pager_coupon_list)
    ViewPager mPager;

    private List<Fragment> fragments = new ArrayList<>();
    private FragmentPagerAdapter pagerAdapter;

    /**
     * These type codes are passed to each fragment, sent as its "type" request parameter, and
     * compared there to decide whether a tap opens the detail screen.
     */
    public static int TYPE_USABLE = 1;
    public static int TYPE_EXPIRED = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);
        ButterKnife.bind(this);
        initPager();
    }

    @Override
    protected void initNavbar(NavbarController navbar) {
        super.initNavbar(navbar);
        navbar.setCenterText("优惠券");
    }

    private void initPager() {
        // Index order must match the fragments list below: 0 is usable, 1 is expired.
        final String[] titles = {"可使用", "已失效"};
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];

            }
        };


        // The fragments are added before setAdapter, so the adapter already reports a count of 2
        // when the pager first reads it.
        fragments.add(CouponListFragment.newInstance(TYPE_USABLE));
        fragments.add(CouponListFragment.newInstance(TYPE_EXPIRED));

        mPager.setAdapter(pagerAdapter);
        // The tabs are built from the pager's adapter and its page titles, so the adapter must be
        // set first.
        mTab.setViewPager(mPager);
    }
}
