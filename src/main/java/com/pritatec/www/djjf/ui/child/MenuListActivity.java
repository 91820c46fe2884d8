/*
 * Shows a partner-area list page as scrollable tabs, one per child menu from a menu-info request
 * keyed by the intent's code. buildTabs turns each menu into a title and an InvestListFragment,
 * using the menu's code for Local menus and "jump" for Jump menus, then installs a custom icon
 * view on each tab. Tapping a Local tab records it in currentIndex. Tapping a Jump tab opens
 * another child index or menu list page with request code 102, and on return the pager goes back
 * to currentIndex. The page draws under the status bar without the base navbar, using its own name
 * text and back button.
 */
package com.pritatec.www.djjf.ui.child;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.pritatec.libs.downloader.util.AppInfo;

import com.bumptech.glide.Glide;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.InvestApi;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.MenuInfo;
import com.pritatec.www.djjf.bean.RequestParams;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.ui.adapter.TabFragmentPagerAdapter;
import com.pritatec.www.djjf.ui.fragment.InvestListFragment;
import com.pritatec.www.djjf.view.CustomViewPager;
import com.google.gson.Gson;
import com.drabera.dj.libs.base.utils.CollectionUtils;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 合作专区列表页面
 */
public class MenuListActivity extends BaseV2Activity {
    private String code, homeName;
    /**
     * Child menus of the last successful reply; tab i, fragment i and title i all come from
     * menus[i], and updateTabIcon and the click listener index into this list by tab position.
     */
    private List<MenuInfo.Menu> menus = CollectionUtils.newArrayList();
    /**
     * Page to go back to. It is set to the default menu in createTabView and to a tapped Local tab
     * in the click listener, and read at the end of buildTabs and after a 102 result.
     */
    private int currentIndex = 0;//当前页面

    /**
     * fragments and titles are appended to by buildTabs and passed together to the pager adapter.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private TabFragmentPagerAdapter pagerAdapter;

    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.vp_investment)
    CustomViewPager vpInvestment;
    @BindView(R.id.tv_name)
    TextView tvName;

    private MenuInfo.Result result;

    //获得合作专区列表信息
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_list);
        ButterKnife.bind(this);
        code = getIntent().getStringExtra("code");
        homeName = getIntent().getStringExtra("homename");
        showNameAndLoadMenus();
    }

    @Override
    protected boolean isNavbarEnabled() {
        // false hides the base navbar; the layout's tv_name and iv_back take its place.
        return false;
    }

    @Override
    protected boolean isDrawnUnderStatusBar() {
        return true;
    }

    public void showNameAndLoadMenus() {
        tvName.setText(homeName);
        loadMenus();
    }

    public void loadMenus() {
        showLoading();
        /**
         * 合作专区列表页面数据接口
         */
        RequestParams params = new RequestParams();
        params.put("type", code);

        InvestApi.getMenuInfo(this, params, new StringCallback() {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                handleResponse(((String) o), call, response);
            }

            public void handleResponse(String s, Call call, Response response) {
                // showLoadingTip runs before the branch on both outcomes; a failure then hides the
                // tip and builds no tabs.
                MenuListActivity.this.showLoadingTip();
                Gson gson = new Gson();
                MenuInfo menuInfo = gson.fromJson(s, MenuInfo.class);
                CodeMap.FLAG isSuccess = CodeMap.FLAG.get(menuInfo.getFLAG());

                switch (isSuccess) {
                    case TRUE:
                        result = menuInfo.getResult();
                        // The menus field is replaced, so later lookups by tab position use this
                        // reply's list.
                        menus = result.getChildList();

                        buildTabs();
                        break;

                    case FAILURE:
                        MenuListActivity.this.hideTip();
                        break;
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On a network error no tabs are built and no retry is offered from this callback.
                MenuListActivity.this.showLoadingTip();
            }
        });
    }

    public void buildTabs() {
        for (int i = 0; i < menus.size(); i++) {
            MenuInfo.Menu menu = menus.get(i);
            titles.add(menu.getName());

            // Local and Jump each add one fragment; a Jump menu gets one created with "jump",
            // because tapping it opens another page instead.
            CodeMap.OpenWay isLocal = CodeMap.OpenWay.get(menu.getOpenWay());
            switch (isLocal) {
                case Local:
                    fragments.add(InvestListFragment.newInstance(menu.getCode()));
                    break;
                case Jump:
                    fragments.add(InvestListFragment.newInstance("jump"));
                    break;
            }
        }

        pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        vpInvestment.setAdapter(pagerAdapter);
        // The tabs come from the pager adapter's pages, and the loop below reads them back by
        // index.
        tablayout.setupWithViewPager(vpInvestment);
        tablayout.setTabTextColors(Color.parseColor("#EECACC"), Color.parseColor("#EECACC"));
        // The underline is made transparent; selection is shown by swapping the tab icon instead.
        tablayout.setSelectedTabIndicatorColor(Color.TRANSPARENT);//设置选中下划线
        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // false switches pages without the slide animation.
                vpInvestment.setCurrentItem(position, false);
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

        // Each tab gets a custom icon-and-title view. Its parent is the tab's own view, which
        // takes the position as its tag and the shared click listener. It also gets a minimum
        // width of a third of the screen, so a 1080-pixel-wide screen gives tabs at least 360
        // pixels wide.
        for (int i = 0; i < menus.size(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            tab.setCustomView(createTabView(i));
            if (tab.getCustomView() != null) {
                View tabView = (View) tab.getCustomView().getParent();
                tabView.setTag(i);
                tabView.setOnClickListener(itemClickListener);
                tabView.setMinimumWidth(AppInfo.getScreenWidth(MenuListActivity.this) / 3);
            }
        }

        // A limit equal to the menu count keeps every page's fragment alive instead of recreating
        // it when it is swiped away.
        vpInvestment.setOffscreenPageLimit(menus.size());
        vpInvestment.setCurrentItem(currentIndex);
        // Gives the selected tab its selected icon after the pager has moved to currentIndex.
        TabLayout.Tab selectedTab = tablayout.getTabAt(tablayout.getSelectedTabPosition());
        if (selectedTab != null) {
            updateTabIcon(selectedTab, true);
        }
    }

    /**
     * Selected tabs load iconUrl and others iconUrlBack, through Glide, into the tab's iv_icon.
     * The tab position indexes menus, so the custom view must already be set, as buildTabs does.
     */
    public void updateTabIcon(TabLayout.Tab tab, boolean isSelected) {
        View view = tab.getCustomView();
        int position = tab.getPosition();
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_icon);
        if (isSelected) {
            Glide.with(this).load(menus.get(position).getIconUrl()).into(imageView);
        } else {
            Glide.with(this).load(menus.get(position).getIconUrlBack()).into(imageView);
        }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag was set to the tab position in buildTabs.
            int position = (int) v.getTag();
            MenuInfo.Menu menu = menus.get(position);
            CodeMap.OpenWay isLocal = CodeMap.OpenWay.get(menu.getOpenWay());
            // A Local tap only remembers the page. A Jump tap leaves currentIndex unchanged and
            // builds, from IntentFactory, the child index intent for INDEX or the menu list intent
            // for LIST, both with this menu's code and name.
            switch (isLocal) {
                case Local:
                    currentIndex = position;
                    break;
                case Jump:
                    CodeMap.ShowType showType = CodeMap.ShowType.get(menu.getShowType());
                    switch (showType) {
                        case INDEX:
                            Intent indexIntent = IntentFactory.createChildIndexIntent(MenuListActivity.this, menu.getCode(), menu.getName());//二级页面
                            startActivityForResult(indexIntent, 102);
                            break;
                        case LIST:
                            Intent intent = IntentFactory.createMenuListIntent(MenuListActivity.this, menu.getCode(), menu.getName());//二级列表页面
                            startActivityForResult(intent, 102);
                            break;
                    }
                    break;
            }
        }
    };

    private View createTabView(int position) {
        View view = View.inflate(this, R.layout.tabview, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.iv_icon);
        TextView textView = (TextView) view.findViewById(R.id.tv_title);
        textView.setText(titles.get(position));

        // Side effect: a menu marked as default sets currentIndex. When several are, the last one
        // in menu order wins, because tabs are built in ascending order. That tab also starts with
        // the selected icon.
        CodeMap.DefaultSelect isDefault = CodeMap.DefaultSelect.get(menus.get(position).getIsDefault());
        if (isDefault == CodeMap.DefaultSelect.Yes) {
            currentIndex = position;
            Glide.with(this).load(menus.get(position).getIconUrl()).into(imageView);
        } else {
            Glide.with(this).load(menus.get(position).getIconUrlBack()).into(imageView);
        }
        return view;
    }

    /**
     * Bound to the iv_back view; behaves like the system back key.
     */
    @OnClick(R.id.iv_back)
    public void toBack() {
        onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 102:
                // Returning from a page opened by a Jump tab moves the pager back to currentIndex
                // without animation. For example, with tab 0 Local and default and tab 1 Jump,
                // tapping 1 and coming back shows page 0.
                vpInvestment.setCurrentItem(currentIndex, false);
                break;
        }
    }
}
