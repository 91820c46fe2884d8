/*
 * Exercises the Invest tab and the zone screens against the shared server store. The first test
 * adds six products to the third category, then walks through paging, combined term and rate
 * filters, and keyword search, including a page that fails and is asked for again. The second test
 * opens a zone, follows one section to its product list, and checks the menu list's category tabs.
 * Products the test adds are tracked in a list and removed after each test, so the store other
 * tests read is left as it was.
 */
package com.pritatec.www.djjf.ui.invest;

import static com.pritatec.www.djjf.Screens.findText;
import static com.pritatec.www.djjf.Screens.showsText;
import static com.pritatec.www.djjf.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pritatec.www.djjf.AppTestRunner;
import com.pritatec.www.djjf.MainActivity;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.bean.FloorHomeProjectItem;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.ui.InvestListActivity;
import com.pritatec.www.djjf.ui.child.ChildIndexActivity;
import com.pritatec.www.djjf.ui.child.MenuListActivity;
import com.pritatec.www.djjf.ui.investment.ProductDetailActivity;
import com.pritatec.www.djjf.ui.project.SearchProjectActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.Store;

@RunWith(AppTestRunner.class)
public class InvestTabTest {

    /**
     * The store belongs to the runner's server and is shared by every test, so changes made here
     * stay unless they are undone.
     */
    private final Store store = AppTestRunner.server.store;
    /**
     * Records each product added here so that forget can remove exactly those products and no
     * others.
     */
    private final List<Store.Product> added = new ArrayList<>();

    @Test
    public void tabsFiltersPagesAndSearchShowTheServersProducts() throws Exception {
        // With pages of ten, the third category first lists 10 products and a scroll brings the
        // last 2. The added products run 200 days at 8 %, so both filters further down drop them.
        for (int i = 0; i < 6; i++) {   // the third category gets 12 products: two pages
            Store.Product p = new Store.Product();
            added.add(p);
            p.id = 201 + i; p.code = "P" + p.id; p.name = "加息宝 " + (i + 1) + "期"; p.categoryId = 3;
            p.rate = 0.08; p.term = 200; p.minAmount = 1000; p.maxInvestAmount = 50000; p.shareAmount = 100;
            p.totalAmount = 100000; p.repaymentMethod = "DQHB"; p.startedBuyAt = "2026-12-01 10:00:00";
            store.products.add(p);
        }
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping the invest view switches the main screen to the Invest tab, which holds the
        // category tabs and pages used below.
        main.findViewById(R.id.investView).performClick();
        View root = main.getWindow().getDecorView();
        waitUntil("the first category's product", () -> showsText(root, "新手专享 30天"));

        TabLayout tabs = main.findViewById(R.id.tablayout);
        assertEquals(3, tabs.getTabCount());
        ((View) tabs.getTabAt(2).getCustomView().getParent()).performClick();
        // FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>",
        // so position 2 finds the third category's page inside InvestFragment's child fragment
        // manager.
        Fragment page = main.getSupportFragmentManager().findFragmentByTag("InvestFragment")
                .getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_investment + ":2");
        ListView list = page.getView().findViewById(R.id.lv_fragment);
        waitUntil("the first page of the third category", () -> list.getCount() == 10 && showsText(root, "稳盈 90天"));
        // Only the matching row is rendered, using a new view from the adapter, so its countdown
        // text can be read even if the row is off screen.
        for (int i = 0; i < list.getCount(); i++) {   // the product that opens tomorrow counts down to it
            if ("短期宝 15天".equals(((FloorHomeProjectItem) list.getItemAtPosition(i)).getBorrorName())) {
                View row = list.getAdapter().getView(i, null, list);
                assertNotEquals("00:00:00", ((TextView) row.findViewById(R.id.countdownView)).getText().toString());
            }
        }

        // Selecting the last of the ten rows and idling lays the list out at its end. An idle
        // scroll state at that point is what asks for the next page.
        list.setSelection(9);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((AbsListView.OnScrollListener) page).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitUntil("the second page appended", () -> list.getCount() == 12);

        // Term within 90 days leaves the three short products in the order the list shows them.
        pickFilter(app, page, 0, 1);   // term: within 90 days
        waitUntil("the products of 90 days or less", () -> names(list).equals("稳盈 90天, 安心宝 60天, 短期宝 15天"));
        // The rate filter adds to the term filter rather than replacing it, so the one short
        // product at 7 % or above drops out and two remain.
        pickFilter(app, page, 1, 1);   // and rate: under 7 %
        waitUntil("the short products under 7 %", () -> names(list).equals("安心宝 60天, 短期宝 15天"));

        page.getView().findViewById(R.id.btn_search_project).performClick();
        Intent searchIntent = app.getNextStartedActivity();
        assertEquals(SearchProjectActivity.class.getName(), searchIntent.getComponent().getClassName());
        SearchProjectActivity search = Robolectric.buildActivity(SearchProjectActivity.class, searchIntent).setup().get();
        EditText keyword = search.findViewById(R.id.et_search);
        assertTrue("the search field shows in the navbar", keyword.isShown());
        // Enter on an empty field is refused with a toast and no search is made.
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitUntil("an empty search refused", () -> "请输入关键字搜索！".equals(ShadowToast.getTextOfLatestToast()));
        keyword.setText("长盈");
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ListView found = search.findViewById(R.id.lv_fragment);
        waitUntil("the product found by part of its name", () -> found.getCount() == 1
                && showsText(search.getWindow().getDecorView(), "长盈 540天"));
        // Clicking the single result opens the detail screen with that product's id, 110.
        found.performItemClick(found.getChildAt(0), 0, 0);
        Intent detail = app.getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(110, detail.getIntExtra("projectId", 0));

        // a page that fails to load is asked for again at the next scroll
        keyword.setText("天");
        // A keyword broader than one page brings ten results first, so the same scroll paging can
        // be tested on the search list.
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitUntil("the first page found", () -> found.getCount() == 10);
        found.setSelection(9);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With the server down, the scroll's page request fails: the toast shows and the list
        // stays at ten.
        AppTestRunner.server.down = true;
        search.onScrollStateChanged(found, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitUntil("the failure told", () -> "服务器异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        AppTestRunner.server.down = false;
        // The same scroll after recovery must still bring the second page, so the failed request
        // must not have counted that page as loaded.
        search.onScrollStateChanged(found, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitUntil("the second page", () -> found.getCount() == 12);
    }

    @Test
    public void aZoneShowsItsCategoriesAndEachListsItsProducts() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        ChildIndexActivity zone = Robolectric.buildActivity(ChildIndexActivity.class,
                IntentFactory.createChildIndexIntent(RuntimeEnvironment.getApplication(), "zone", "精选专区")).setup().get();
        View root = zone.getWindow().getDecorView();
        waitUntil("the zone's first section", () -> showsText(root, "新手专享") && showsText(root, "新手专享 30天"));
        ((View) findText(root, "新手专享").getParent()).findViewById(R.id.rl_item1).performClick();
        Intent section = app.getNextStartedActivity();
        assertEquals(InvestListActivity.class.getName(), section.getComponent().getClassName());
        InvestListActivity list = Robolectric.buildActivity(InvestListActivity.class, section).setup().get();
        ListView rows = list.findViewById(R.id.lv_data);
        waitUntil("the section's product", () -> rows.getCount() == 1 && showsText(list.getWindow().getDecorView(), "新手专享 30天"));

        // The menu list for the same zone is expected to show one tab per category, three here,
        // and to load the first tab's list.
        MenuListActivity menus = Robolectric.buildActivity(MenuListActivity.class,
                IntentFactory.createMenuListIntent(RuntimeEnvironment.getApplication(), "zone", "精选专区")).setup().get();
        waitUntil("a tab for each category and the first one's list", () -> ((TabLayout) menus.findViewById(R.id.tablayout)).getTabCount() == 3
                && showsText(menus.getWindow().getDecorView(), "新手专享 30天"));
    }

    @After
    public void forget() {
        // Without this removal, the extra products would change the category counts and page sizes
        // that other tests expect.
        store.products.removeAll(added);
    }

    /** The names of the products the list holds, in order. */
    private static String names(ListView list) {
        // Joins the row names with ", " and no separator before the first, so a list of three
        // gives "a, b, c" and an empty list gives "".
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            names.append(i == 0 ? "" : ", ").append(((FloorHomeProjectItem) list.getItemAtPosition(i)).getBorrorName());
        }
        return names.toString();
    }

    /** Opens the filter type's drop-down in the page's filter bar and picks the item. */
    private static void pickFilter(ShadowApplication app, Fragment page, int type, int item) {
        // getChildAt needs the filter bar's items to be laid out. Index 0 is term and index 1 is
        // rate, as the callers use them.
        RecyclerView types = page.getView().findViewById(R.id.ryLimitView);
        types.getChildAt(type).performClick();
        ListView items = app.getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        // The popup's list is idled before the pick so its adapter is ready.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The row view comes straight from the adapter, and the item's index is passed as both its
        // position and its id.
        items.performItemClick(items.getAdapter().getView(item, null, items), item, item);
    }
}
