/*
 * Shows investment categories as tabs over a pager. loadCategories fetches the categories, maps
 * them into menus, marks the first one and calls buildTabs. buildTabs rebuilds the titles and
 * fragments, sets a new pager adapter and gives every tab a custom view with an icon and a title.
 * Selecting a tab swaps its icon between two URLs. Tapping a tab runs tabClickListener, which for
 * Jump tabs starts an activity with request code 101, and onActivityResult then returns the pager
 * to defaultTabIndex. A retry prompt reruns the load.
 */
package com.pritatec.www.djjf.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.InvestApi;
import com.pritatec.www.djjf.base.BaseTipFragment;
import com.pritatec.www.djjf.bean.ApiResult;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.MenuInfo;
import com.pritatec.www.djjf.bean.RequestParams;
import com.pritatec.www.djjf.bean.invest.Category;
import com.pritatec.www.djjf.bean.invest.InvestModelMapper;
import com.pritatec.www.djjf.common.ErrorPrompt;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.http.ApiCallback;
import com.pritatec.www.djjf.ui.adapter.TabFragmentPagerAdapter;
import com.pritatec.www.djjf.view.CustomViewPager;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import cn.com.pritatec.libs.downloader.util.AppInfo;

public class InvestFragment extends BaseTipFragment {
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.vp_investment)
    CustomViewPager vpInvestment;
    /**
     * Replaced by each successful load; titles, fragments and the tab views are all indexed by
     * position in this list.
     */
    private List<MenuInfo.Menu> menus = CollectionUtils.newArrayList();
    private MenuInfo.Result menuResult;
    private TabFragmentPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    /**
     * Set by createTabView to the last tab marked default and by taps on Local tabs; it picks the
     * pager page after a build and after returning from a Jump activity.
     */
    private int defaultTabIndex = 0;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        reloadCategories();

        return rootView;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_invest, container, false);
    }

    @Override
    protected boolean isNavbarEnabled() {
        return false;
    }

    public void reloadCategories(){
        loadCategories();
    }

    /**
     * Rebuilds titles and fragments from the current menus; runs after each load that returns
     * data.
     */
    public void buildTabs() {
        titles.clear();
        fragments.clear();
        for (int i = 0; i < menus.size(); i++) {
            MenuInfo.Menu menu = menus.get(i);
            titles.add(menu.getName());
            CodeMap.OpenWay openWay = CodeMap.OpenWay.get(menu.getOpenWay());
            // Jump tabs still get a list fragment, created with "jump", so they have a page in the
            // pager.
            switch (openWay) {
                case Local:
                    fragments.add(InvestListFragment.newInstance(menu.getCode()));
                    break;
                case Jump:
                    fragments.add(InvestListFragment.newInstance("jump"));
                    break;
            }
        }
        pagerAdapter = new TabFragmentPagerAdapter(getChildFragmentManager(), fragments, titles);
        vpInvestment.setAdapter(pagerAdapter);
        // Clearing listeners first stops listeners from earlier builds staying attached when the
        // tabs are rebuilt.
        tablayout.clearOnTabSelectedListeners();
        tablayout.setupWithViewPager(vpInvestment);
        // Both text states use one colour and the indicator is transparent, so only the icons show
        // which tab is selected.
        tablayout.setTabTextColors(Color.parseColor("#EECACC"), Color.parseColor("#EECACC"));
        tablayout.setSelectedTabIndicatorColor(Color.TRANSPARENT);
        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int index = tab.getPosition();
                vpInvestment.setCurrentItem(index, false);
                updateTabIcon(tab, true);
                Log.d("selectedTab", String.valueOf(tab.getCustomView().getWidth()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabIcon(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                updateTabIcon(tab, true);
            }
        });
        // Custom views are set after setupWithViewPager, because that call recreates the tabs from
        // the adapter titles.
        for (int i = 0; i < menus.size(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            tab.setCustomView(createTabView(i));
            if (tab.getCustomView() != null) {
                // The tab's parent view carries its index as a tag, which tabClickListener reads.
                View parent = (View) tab.getCustomView().getParent();
                parent.setTag(i);
                parent.setOnClickListener(tabClickListener);
                // At most four tabs share the screen width
                int count = menus.size() < 4 ? menus.size() : 4;
                parent.setMinimumWidth(AppInfo.getScreenWidth(getActivity()) / count);
            }
        }
        // A limit equal to the menu count keeps every page in memory once it has been created.
        vpInvestment.setOffscreenPageLimit(menus.size());
        vpInvestment.setCurrentItem(defaultTabIndex);
    }

    /**
     * The tag gives the menu index. Local tabs become the page to return to, and Jump tabs open a
     * list or an index activity by their show type.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (int) v.getTag();
            MenuInfo.Menu menu = menus.get(index);
            CodeMap.OpenWay openWay = CodeMap.OpenWay.get(menu.getOpenWay());
            switch (openWay) {
                case Local:
                    defaultTabIndex = index;
                    break;
                case Jump:
                    Intent intent;
                    CodeMap.ShowType showType = CodeMap.ShowType.get(menu.getShowType());
                    switch (showType) {
                        case LIST:
                            intent = IntentFactory
                                    .createMenuListIntent(getActivity(),
                                            menu.getCode(), menu.getName());
                            startActivityForResult(intent, 101);
                            break;
                        case INDEX:
                            intent = IntentFactory.createChildIndexIntent(getActivity(), menu.getCode(), menu.getName());
                            startActivityForResult(intent, 101);
                            break;
                    }
                    break;
            }
        }
    };
    /**
     * The selected state loads getIconUrl and preloads getIconUrlBack, and the unselected state
     * does the reverse, so the next swap can be served from the cache.
     */
    public void updateTabIcon(TabLayout.Tab tab, boolean isSelected) {
        View view = tab.getCustomView();
        int position = tab.getPosition();
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_icon);
        MenuInfo.Menu menu = menus.get(position);
        if (isSelected) {
            Glide.with(getActivity()).load(menu.getIconUrl()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            Glide.with(getActivity()).load(menu.getIconUrlBack()).diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();
        } else {
            Glide.with(getActivity()).load(menu.getIconUrlBack()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            Glide.with(getActivity()).load(menu.getIconUrl()).diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();
        }
    }
    /**
     * showLoadFailed runs before the request. On a result, showContent always runs, and a non-ok
     * result then shows the empty state and a toast with the server message.
     */
    public void loadCategories(){
        showLoadFailed();
        RequestParams params = new RequestParams();
        params.put("type", "home");
        InvestApi.getCategories(getActivity(), new ApiCallback<Category>(Category.class) {
            @Override
            public void onResult(ApiResult<Category> result, Call call, Response response) {
                showContent();
                if (!result.isOk()){
                    showEmpty();
                    AndroidUtils.showToast(result.getMsg());
                }else {
                    if (result.getData() != null){
                        menuResult = new MenuInfo.Result();
                        menus = InvestModelMapper.INSTANCE.mapCategoryList(result.getData().getData());
                        if (!menus.isEmpty()){
                            // Only the first menu is set to isDefault 1 here. A menu that arrives
                            // already marked can still win, because createTabView keeps the last
                            // default it meets.
                            menus.get(0).setIsDefault(1);
                        }
                        buildTabs();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A network error only shows content and leaves the previous tabs as they were.
                showContent();
            }
        });
    }

    /**
     * Reads titles by position, so buildTabs must fill titles before calling it. A default tab
     * gets the selected icon, and the others get the back icon.
     */
    private View createTabView(int position) {
        View tabView = View.inflate(getActivity(), R.layout.tabview, null);
        ImageView icon = (ImageView) tabView.findViewById(R.id.iv_icon);
        TextView title = (TextView) tabView.findViewById(R.id.tv_title);
        title.setText(titles.get(position));
        MenuInfo.Menu menu = menus.get(position);
        CodeMap.DefaultSelect defaultSelect = CodeMap.DefaultSelect.get(menu.getIsDefault());
        if (defaultSelect == CodeMap.DefaultSelect.Yes) {
            defaultTabIndex = position;
            Glide.with(getActivity()).load(menus.get(position).getIconUrl()).into(icon);
        } else {
            Glide.with(getActivity()).load(menus.get(position).getIconUrlBack()).into(icon);
        }
        return tabView;
    }
    /**
     * The retry prompt reloads the categories.
     */
    @Override
    public void onPrompt(ErrorPrompt helper) {
        super.onPrompt(helper);
        reloadCategories();
    }
    /**
     * Request code 101 comes from Jump tabs; whatever the result code, the pager returns to the
     * last Local page without animation.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                vpInvestment.setCurrentItem(defaultTabIndex, false);
                break;
        }
    }
}
