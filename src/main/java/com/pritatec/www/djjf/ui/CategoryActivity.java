/*
 * Shows four product lists as tabbed, swipeable pages under a transparent top bar, opening on the
 * page given by the "page" intent extra. initViews inflates the layout into the base class's
 * content container, builds the fragments and titles in matching order, links the TabLayout to the
 * ViewPager, then replaces each tab with an icon and title view. The fragment, title and icon
 * lists are read by the same index, so they must stay the same length and order.
 */
package com.pritatec.www.djjf.ui;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritatec.www.djjf.MyApplication;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.base.BaseActivity;
import com.pritatec.www.djjf.ui.adapter.TabFragmentPagerAdapter;
import com.pritatec.www.djjf.ui.fragment.CoopListFragment;
import com.pritatec.www.djjf.ui.fragment.InvestListFragment2;
import com.pritatec.www.djjf.ui.fragment.NewoneFragment;
import com.pritatec.www.djjf.ui.fragment.TransferListFragment;
import com.pritatec.www.djjf.ui.widget.ViewPagerIndicator;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;

public class CategoryActivity extends BaseActivity {

    private Intent intent;

    /**
     * Page to show first, taken from the "page" extra with 0 as default; it must be 0 to 3 for the
     * four pages.
     */
    private int initialPage;

    private ArrayList<String> tabTitles;

    private ArrayList<Fragment> fragments;

    private TabFragmentPagerAdapter pagerAdapter;

    /**
     * Icons are matched to tabs by index, so this order must follow the fragment and title order
     * below.
     */
    private int[] tabIcons = {R.drawable.novice, R.drawable.store, R.drawable.investment,R.drawable.assignment};

    private TabLayout tabLayout;

    private ViewPagerIndicator indicator;

    ViewPager viewPager;

    @Override
    protected void initViews() {
        backIcon.setVisibility(View.VISIBLE);
        homeIcon.setVisibility(View.GONE);
        intent = getIntent();
        // Read before the pages are built, because the indicator and the pager both start on this
        // page.
        initialPage = intent.getIntExtra("page", 0);
        View view = View.inflate(this , R.layout.activity_category , null);
        findViews(view);
        // A fully transparent ARGB value, so the inflated content shows through the top bar.
        topBar.setBackgroundColor(0x00000000);
        titleView.setText("理财投资");
        contentContainer.addView(view);

        // 初始化新手专享、酷铺专区、投资专区、债权转让碎片
        fragments = new ArrayList<>();
        // The pager shows fragments in list order, and the titles below must line up with them one
        // for one.
        fragments.add(new NewoneFragment());
        fragments.add(new InvestListFragment2());
        fragments.add(new CoopListFragment());
        fragments.add(new TransferListFragment());
        tabTitles = new ArrayList<>();
        tabTitles.add("新手专享");
        tabTitles.add("酷铺专区");
        tabTitles.add("投资专区");
        tabTitles.add("债权转让");
        // The adapter gets both lists and supplies the page titles that setupWithViewPager turns
        // into tabs.
        pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(0);
        // Creates one tab per adapter page, so the four getTabAt calls below rely on the adapter
        // holding exactly four pages.
        tabLayout.setupWithViewPager(viewPager);
        // Selected and unselected text share one color, so selection is not shown through text
        // color.
        tabLayout.setTabTextColors(Color.parseColor("#EECACC"), Color.parseColor("#EECACC"));
        //选项卡模式为fixed
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        //  去掉tablayout下方的滑动标签
        tabLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT);
        // 设置选项卡架的布局方式
        tabLayout.getTabAt(0).setCustomView(createTabView(0));
        // Each custom view replaces the default tab content with an icon and title taken from the
        // same index.
        tabLayout.getTabAt(1).setCustomView(createTabView(1));
        tabLayout.getTabAt(2).setCustomView(createTabView(2));
        tabLayout.getTabAt(3).setCustomView(createTabView(3));
        // The custom indicator is linked to the pager with the same starting page as the pager.
        indicator.setViewPager(viewPager, initialPage);
        // The later value of 3 is the one in effect, so with four pages the pager keeps all of
        // them alive from any position.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(initialPage);
    }

    private void findViews(View view) {
        tabLayout = (TabLayout) view.findViewById(R.id.tablayout);
        indicator = (ViewPagerIndicator) view.findViewById(R.id.indicator);
        viewPager = (ViewPager) view.findViewById(R.id.vp_investment);
    }

    /**
     * 设置选项卡架的布局方式
     */

    private View createTabView(int position) {
        // Builds one tab view; position indexes both tabTitles and tabIcons, so a position of 4 or
        // more would go past both.
        View rootView = View.inflate(this, R.layout.tabview, null);
        ImageView icon_main = (ImageView) rootView.findViewById(R.id.iv_icon);
        TextView tv_main_title = (TextView) rootView.findViewById(R.id.tv_title);
        tv_main_title.setText(tabTitles.get(position));
        icon_main.setBackgroundResource(tabIcons[position]);
        return rootView;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void reload() {

    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels OkGo requests tagged with this activity and reports it hidden to the
        // application.
        OkGo.getInstance().cancelTag(this);
        MyApplication.getInstance().onActivityHidden(this);
    }

}
