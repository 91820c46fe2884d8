/*
 * Hosts news categories as tabs over a ViewPager. onCreate binds the views, creates empty category
 * and fragment lists plus an adapter that reads them, then requests the categories. An ok result
 * replaces the category list and creates one IndexPagerFragment per category with its id in the
 * arguments. Afterwards the adapter and the tab strip are refreshed. getCount reads categories
 * while getItem and the titles read by position, so categories and fragments must have the same
 * length whenever the pager asks; setupFragments keeps them in step.
 */
package com.pritatec.www.djjf.ui.market.finance;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.MarketApi;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.bean.ApiResult;
import com.pritatec.www.djjf.bean.market.FinanceCategory;
import com.pritatec.www.djjf.http.ApiCallback;
import com.flyco.tablayout.SlidingTabLayout;
import com.drabera.dj.libs.base.utils.CollectionUtils;
import com.drabera.dj.libs.base.view.NavbarController;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class NewsIndexActivity extends BaseV2Activity {

    @BindView(R.id.tab_finance_index)
    SlidingTabLayout mTab;
    @BindView(R.id.pager_finance_index)
    ViewPager mPager;

    private FragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private List<FinanceCategory.CategoryBean> categories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_finance_index);
        // initPager must run before loadCategories, because the result callback
        // uses the lists and the pager adapter it creates.
        ButterKnife.bind(this);
        initPager();

        loadCategories();
    }

    @Override
    protected void initNavbar(NavbarController navbarController) {
        super.initNavbar(navbarController);
        navbarController.setCenterText(getResources().getString(R.string.title_hotnews));
    }

    @Override
    protected boolean isTitleWhite() {
        return true;
    }

    private void initPager() {
        categories = CollectionUtils.newArrayList();
        fragments = CollectionUtils.newArrayList();
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // Positions match categories: fragment i was built from category i in
                // setupFragments.
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                // The category list drives the page count. With no categories loaded the pager and
                // the tab strip are empty.
                return categories.size();
            }

            @Override
            public CharSequence getPageTitle(int i) {
                return categories.get(i).getTitle();
            }
        };
        mPager.setAdapter(pagerAdapter);
        mTab.setViewPager(mPager);
    }

    private void loadCategories() {
        showLoadingWithMessage("", true, true);
        MarketApi.getFinanceCategories(this, new ApiCallback<FinanceCategory>(FinanceCategory.class) {
            @Override
            public void onResult(ApiResult<FinanceCategory> result, Call call, Response response) {
                // A result that is not ok, or has no data, leaves the tabs as they were. No
                // onError override exists here, so errors get ApiCallback's own handling.
                if (result.isOk() && result.getData() != null) {
                    categories.clear();
                    categories.addAll(result.getData().getData());
                    setupFragments(categories);
                }
            }
        });
    }

    private void setupFragments(List<FinanceCategory.CategoryBean> categories) {
        fragments.clear();
        for (FinanceCategory.CategoryBean category : categories) {
            Fragment pagerFragment = new IndexPagerFragment();
            Bundle args = new Bundle();
            // Stored under "categoryId", the key IndexPagerFragment reads in createContentView.
            args.putInt("categoryId", category.getId());
            pagerFragment.setArguments(args);
            fragments.add(pagerFragment);
        }
        pagerAdapter.notifyDataSetChanged();
        // The tab strip is attached again after the notify so that it rebuilds its tabs from the
        // new count and titles.
        mTab.setViewPager(mPager);
    }
}
