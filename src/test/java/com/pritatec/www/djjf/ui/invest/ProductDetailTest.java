/*
 * Checks that the product detail screen shows the product opened from the Invest list, and that
 * its buy button follows the user's state. The buy button leads to sign-in when signed out, to the
 * depository rule dialog when the user has only a real name, and to the pay screen once the
 * account is open. One user and one order are put into the shared store for each test instance and
 * removed afterwards. A kept activity controller lets the detail screen be paused and resumed so
 * it reads the user again after each sign-in.
 */
package com.pritatec.www.djjf.ui.invest;

import static com.pritatec.www.djjf.Screens.showsText;
import static com.pritatec.www.djjf.Screens.signIn;
import static com.pritatec.www.djjf.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pritatec.www.djjf.AppTestRunner;
import com.pritatec.www.djjf.MainActivity;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.ui.investment.OrderPayActivity;
import com.pritatec.www.djjf.ui.investment.ProductDetailActivity;
import com.pritatec.www.djjf.ui.user.settings.signin.SignInActivity;
import com.pritatec.www.djjf.web.WebActivity;
import com.pritatec.www.djjf.web.WebSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Store;

@RunWith(AppTestRunner.class)
public class ProductDetailTest {

    private final Store store = AppTestRunner.server.store;
    /**
     * JUnit makes a new instance for each test, so every test gets its own user and order; forget
     * removes both from the store.
     */
    private final Store.User user = store.addUser("13800001234", "abc12345");
    private final Store.Order order = new Store.Order();

    @Test
    public void detailShowsTheProductOpenedAndBuyFollowsTheUsersState() throws Exception {
        user.isRealNameAndBindCard = 1;   // real name only: no depository account yet
        // The order is for product 104, the one opened second, so that product's record tab has
        // exactly this entry.
        order.id = 1; order.userId = user.id; order.productId = 104; order.amount = 5000; order.createdAt = "2026-12-05 09:30:00";
        store.orders.add(order);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.investView).performClick();
        // Clears starts made while the main screen set up, so the next read returns the detail
        // screen that the list click opens.
        app.clearNextStartedActivities();   // the phone permission request

        ProductDetailActivity first = Robolectric.buildActivity(ProductDetailActivity.class, openFromList(main, app, 0, 0)).setup().get();
        waitUntil("the first product's figures", () -> "P101".equals(text(first, R.id.tv_detail_projectCode)));
        assertEquals("30天", text(first, R.id.tv_detail_period));
        assertEquals("10.0%", text(first, R.id.tv_detail_rate));

        // The controller is kept so the screen can later be paused and resumed without building it
        // again.
        ActivityController<ProductDetailActivity> controller =
                Robolectric.buildActivity(ProductDetailActivity.class, openFromList(main, app, 2, 1)).setup();
        ProductDetailActivity detail = controller.get();
        View page = detail.getWindow().getDecorView();
        waitUntil("the second product's figures", () -> "P104".equals(text(detail, R.id.tv_detail_projectCode)));
        assertEquals("120天", text(detail, R.id.tv_detail_period));
        TabLayout pages = detail.findViewById(R.id.tab_product_detail);
        ((View) pages.getTabAt(1).view).performClick();
        waitUntil("the risk steps", () -> showsText(page, "风控审核"));
        ((View) pages.getTabAt(2).view).performClick();
        // The record shows the buyer's mobile masked, with 13800001234 shown as 13**4, and the
        // order's 5000 with a thousands separator.
        waitUntil("the records", () -> showsText(page, "13**4") && showsText(page, "5,000元"));

        // Signed out, buy starts the sign-in screen, and no evaluation button is visible.
        click(detail, R.id.btn_detail_buy);
        assertEquals(SignInActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertFalse(detail.findViewById(R.id.btn_detail_eva).isShown());   // no evaluation prompt signed out

        signIn(user.mobile);
        // Pausing and resuming makes the screen read the signed-in user again, which brings up the
        // risk-evaluation prompt.
        controller.pause().resume();
        waitUntil("the evaluation prompt", () -> showsText(page, "投资前请先完成风险测评"));
        click(detail, R.id.btn_detail_buy);
        Dialog rule = ShadowDialog.getLatestDialog();
        // With state 1, buy shows the open-depository rule dialog instead of starting anything.
        assertTrue(rule.isShowing() && showsText(rule.getWindow().getDecorView(), detail.getString(R.string.info_open_depository)));
        assertNull(app.getNextStartedActivity());

        user.isRealNameAndBindCard = 3;   // the depository account opened
        // The user center is cleared before signing in again, so the next buy tap must follow
        // state 3 instead of the state read earlier.
        UserManager.setUserCenter(null);
        signIn(user.mobile);
        click(detail, R.id.btn_detail_buy);
        Intent pay = app.getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("P104", pay.getStringExtra("projectCode"));
        assertEquals(1000.0, pay.getDoubleExtra("orderAmount", 0), 0);

        click(detail, R.id.btn_detail_eva);
        Intent web = app.getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        WebSettings settings = (WebSettings) web.getSerializableExtra("WebSettings");
        assertEquals("风险评测", settings.getTitle());
        // Only the prefix up to the sign parameter is compared; it must carry the server address
        // and this user's token.
        assertTrue(settings.getUrl(), settings.getUrl().startsWith(AppTestRunner.server.address() + "/api/user/risk-estimate?token=" + user.token + "&sign="));
    }

    @After
    public void forget() {
        // The shared store keeps users and orders between tests, so both are taken out here.
        store.users.remove(user);
        store.orders.remove(order);
    }

    /** Switches the Invest tab to the category given and clicks the product at the position given. */
    private static Intent openFromList(MainActivity main, ShadowApplication app, int tab, int position) throws Exception {
        // The Invest tab fills its tab layout once the categories arrive, so both the layout's
        // presence and a count of three are waited for.
        waitUntil("the categories", () -> main.findViewById(R.id.tablayout) != null
                && ((TabLayout) main.findViewById(R.id.tablayout)).getTabCount() == 3);
        TabLayout tabs = main.findViewById(R.id.tablayout);
        ((View) tabs.getTabAt(tab).getCustomView().getParent()).performClick();
        Fragment list = main.getSupportFragmentManager().findFragmentByTag("InvestFragment")
                .getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_investment + ":" + tab);
        ListView products = list.getView().findViewById(R.id.lv_fragment);
        waitUntil("the category's products", () -> products.getCount() > position);
        // The row view is made by the adapter instead of being taken from the list, and the
        // position is passed as the id as well; the resulting start is returned for the caller to
        // build.
        products.performItemClick(products.getAdapter().getView(position, null, products), position, position);
        return app.getNextStartedActivity();
    }

    /** A tap: the buttons ignore a second tap before the main looper ran. */
    private static void click(ProductDetailActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String text(ProductDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
