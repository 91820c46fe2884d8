/*
 * Shows the home screen: a list whose header is a banner pager, filled by one home-data request
 * and refreshed by pull-down or by the network retry button. initViews builds the views, initData
 * wires the listeners, and reload fetches the data. reload flattens four section lists, each led
 * by a type item, into dataList, which is the same list handed to the adapter and read by item
 * clicks. Scrolling fades the top bar from transparent to opaque across the banner's height, using
 * pagerHeight measured after the first layout. Back must be pressed twice within three seconds to
 * exit.
 */
package com.pritatec.www.djjf.ui;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.pritatec.www.djjf.MyApplication;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.base.BaseActivity;
import com.pritatec.www.djjf.bean.HomeData;
import com.pritatec.www.djjf.http.ApiUrls;
import com.pritatec.www.djjf.ui.adapter.BannerPagerAdapter;
import com.pritatec.www.djjf.ui.adapter.MixedItemAdapter;
import com.pritatec.www.djjf.ui.project.DetailsActivity;
import com.pritatec.www.djjf.utils.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 首页
 */

public class HomeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private MixedItemAdapter adapter;

    private ViewPager viewPager;
    private int pagerHeight;
    private int titleBarHeight;
    private static Boolean exitPending = false;// 退出程序等待比较
    private Intent intent;

    private ArrayList<HomeData.ListBean> dataList;
    private HomeData.ListBean newoneTypeItem;
    private HomeData.ListBean coopTypeItem;
    private HomeData.ListBean investTypeItem;
    private HomeData.ListBean transferTypeItem;
    private View headerView;
    private int scrollTop;

    @Override
    protected void initViews() {
        // The scroll fade uses this height to know when the banner has passed under the bar.
        titleBarHeight = topBar.getLayoutParams().height;
        Log.i("高度", titleBarHeight + "");
        View rootView = View.inflate(HomeActivity.this, R.layout.activity_home, null);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout_home);
        listView = (ListView) rootView.findViewById(R.id.lv);

        //标题
        topBar.setBackgroundColor(Color.TRANSPARENT);//设置标题背景色
        titleView.setVisibility(View.GONE);//设置标题
        //刷新
        refreshLayout.setColorSchemeResources(R.color.swipe_color_1, R.color.swipe_color_2, R.color.swipe_color_3, R.color.swipe_color_4);
        refreshLayout.setSize(0);
        refreshLayout.setProgressBackgroundColor(R.color.swipe_background_color);
        //ListView头部轮播图
        headerView = View.inflate(HomeActivity.this, R.layout.header_pager, null);
        viewPager = (ViewPager) headerView.findViewById(R.id.home_viewpager);
        viewPager.setAdapter(new BannerPagerAdapter());//显示的轮播图
        //list添加头
        listView.addHeaderView(headerView);
        contentContainer.addView(rootView);
    }

    @Override
    public void startHome(View view) {

    }

    @Override
    protected void initData() {
        refreshLayout.setOnRefreshListener(this);
        // The pager's height is zero until it is laid out, so the height is captured on the first
        // global layout and only then is the scroll listener attached; removing the layout
        // listener keeps this to a single run.
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //当布局被执行完成时开始执行,方法
                viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                pagerHeight = viewPager.getMeasuredHeight();
                listView.setOnScrollListener(HomeActivity.this);
            }
        });
        networkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });

        listView.setOnItemClickListener(this);
    }

    @Override
    protected void reload() {

        // Fresh type items are built on every reload; each is named "type" and is prepended to its
        // section below, marking where that section starts in dataList.
        newoneTypeItem = new HomeData.ListBean();
        newoneTypeItem.setName("type");
        newoneTypeItem.setValue("新手专享");

        coopTypeItem = new HomeData.ListBean();
        coopTypeItem.setName("type");
        coopTypeItem.setValue("酷铺专区");

        investTypeItem = new HomeData.ListBean();
        investTypeItem.setName("type");
        investTypeItem.setValue("投资专区");

        transferTypeItem = new HomeData.ListBean();
        transferTypeItem.setName("type");
        transferTypeItem.setValue("债权转让");

        // With REQUEST_FAILED_READ_CACHE the request goes to the network first, and if that fails
        // the response saved under the key "home" is delivered instead.
        GetRequest request = OkGo.get(ApiUrls.appHomeUrl)
                .tag(HomeActivity.this)
                .cacheKey("home")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                networkLayout.setVisibility(View.GONE);
                hideProgress();

                if (response.code() == 200) {
                    Gson gson = new Gson();
                    HomeData homeData = gson.fromJson(s, HomeData.class);

                    List<HomeData.ListBean> investData = homeData.getInvestList();
                    List<HomeData.ListBean> coopData = homeData.getCoopList();
                    List<HomeData.ListBean> newoneData = homeData.getNewoneList();
                    List<HomeData.ListBean> transferData = homeData.getTransferList();

                    // Each section gets its type item at index 0, and the sections are then joined
                    // in the fixed order newone, coop, invest, transfer; e.g. sections of 2, 1, 3
                    // and 0 items give a dataList of 10 rows.
                    coopData.add(0, coopTypeItem);
                    newoneData.add(0, newoneTypeItem);
                    investData.add(0, investTypeItem);
                    transferData.add(0, transferTypeItem);

                    dataList = new ArrayList<>();
                    dataList.addAll(newoneData);
                    dataList.addAll(coopData);
                    dataList.addAll(investData);
                    dataList.addAll(transferData);

                    // A new adapter over the new dataList replaces the old one, so the rows and
                    // item clicks read the same list.
                    adapter = new MixedItemAdapter(dataList, HomeActivity.this);
                    listView.setAdapter(adapter);
                    refreshLayout.setRefreshing(false);
                    adapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.show3(HomeActivity.this, "获取网络数据失败...");
                // The retry layout's button calls reload again.
                networkLayout.setVisibility(View.VISIBLE);
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        reload();
    }

    //list点击方法
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        intent = new Intent(this, DetailsActivity.class);
        // position counts the header, hence the minus one; e.g. tapping the first type row gives
        // position 1 and dataList index 0.
        intent.putExtra("id", dataList.get(position - 1).getId());
        Log.d("当前ID:", dataList.get(position - 1).getId() + "......" + position + "///////////" + id);
        startActivity(intent);
        // 设置切换动画
        overridePendingTransition(R.anim.activity_open_in, R.anim.activity_open_out);
    }

    //重写返回
    @Override
    public void onBackPressed() {
        exitOnDoubleBack();
    }

    // 连按两次返回键退出程序
    private void exitOnDoubleBack() {
        // exitPending is static, so the pending state is shared by every HomeActivity instance.
        if (!exitPending) {
            exitPending = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // 比较计时器
            final Timer timer = new Timer();
            // Runs once on the Timer's own thread after three seconds, clears the flag so the next
            // press starts over, and cancels the timer to end that thread.
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    exitPending = false;
                    timer.cancel();
                }
            }, 3 * 1000);
        } else {
            // A second press inside the window finishes this screen, calls exitApp, then ends the
            // whole process with status 0.
            finish();
            exitApp();// 退出程序
            System.exit(0);// 类似于杀死进程
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    //当Activity被销毁时，取消所有网络请求
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this activity, which includes the reload request.
        OkGo.getInstance().cancelTag(this);
        MyApplication myApplication = MyApplication.getInstance();
        myApplication.onActivityHidden(HomeActivity.this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Log.i("list滚动位置", scrollState + "");
    }

    /**
     * list滚动位置监听
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 标题栏背景随列表滑动逐渐显现
        scrollTop = listView.getChildAt(0).getTop();
        Log.i("top", "..........." + scrollTop);

        // While the header is still the first row and more than a bar's height of banner shows,
        // alpha is how far the banner has scrolled over its span; e.g. pagerHeight 500,
        // titleBarHeight 100 and scrollTop -200 give 200/400 = 0.5, an alpha of 127. Once
        // scrollTop reaches -400, or a later row is first, the bar is fully opaque.
        if (firstVisibleItem <= 0 && (pagerHeight + scrollTop) > titleBarHeight) {
            // 1.计算 alpha
            float alpha = (float) -scrollTop / (float) (pagerHeight - titleBarHeight);
            topBar.setBackgroundColor(Color.argb((int) (alpha * 255), 209, 60, 74));
            Log.i("list滚动位置", firstVisibleItem + "........" + visibleItemCount + "........" + totalItemCount + "........" + alpha);
        } else {
            topBar.setBackgroundColor(Color.argb(
                    255, 209, 60, 74));
        }
    }
}
