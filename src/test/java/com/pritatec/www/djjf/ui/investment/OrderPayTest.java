/*
 * Follows one purchase from start to finish for a user with an open account and 5000 in cash. On
 * the pay screen the user picks a rate coupon and pays at the bank page. The test then checks
 * cash, sold amount and coupon state in the store, finds the order in the order list, opens its
 * contract as a PDF, and sees its earnings once the order is marked finished. Screens are built
 * one after another from the intents each step starts.
 */
package com.pritatec.www.djjf.ui.investment;

import static com.pritatec.www.djjf.MeTab.next;
import static com.pritatec.www.djjf.MeTab.tap;
import static com.pritatec.www.djjf.MeTab.tapText;
import static com.pritatec.www.djjf.Screens.showsText;
import static com.pritatec.www.djjf.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pritatec.www.djjf.AppTestRunner;
import com.pritatec.www.djjf.BankPage;
import com.pritatec.www.djjf.MainActivity;
import com.pritatec.www.djjf.MeTab;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.ui.investment.order.OrderCouponActivity;
import com.pritatec.www.djjf.ui.investment.order.OrderDetailActivity;
import com.pritatec.www.djjf.ui.investment.order.OrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.nio.file.Files;

import standin.server.Store;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2400dp")
public class OrderPayTest {

    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @Test
    public void buyWithACouponThenFindTheOrderAndItsEarnings() throws Exception {
        Store store = AppTestRunner.server.store;
        Store.User user = MeTab.openedUser("13800009001", "郑十", 5000);
        Store.Product product = store.products.get(1);
        // The sold amount is read before buying so the later check holds whatever earlier tests
        // have sold.
        double sold = product.soldAmount;
        // Type 2 with 0.01 is a rate coupon, listed as "1.0%", for investments of 1000 or more.
        Store.Coupon coupon = OrderRulesTest.coupon(user, 2, 0.01, 1000);
        MainActivity me = MeTab.open(user);

        OrderPayActivity pay = OrderRulesTest.orderPay(product, "1000");
        View page = pay.getWindow().getDecorView();
        waitUntil("the cash, the interest and the coupons", () -> showsText(page, "可用余额：5000.00元") && showsText(page, "18.49元")
                && showsText(page, "有可用卡券"));
        tap(pay, R.id.menu_order_coupon);
        Intent chooser = app.getNextStartedActivity();
        OrderCouponActivity coupons = Robolectric.buildActivity(OrderCouponActivity.class, chooser).setup().get();
        tapText(coupons.getWindow().getDecorView(), "1.0%");
        // Robolectric does not pass results back on its own, so the chooser's result intent is
        // handed to the pay screen by hand.
        shadowOf(pay).receiveResult(chooser, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        waitUntil("the interest with the coupon", () -> showsText(page, "18.49元+2.47元(加息券)"));

        tap(pay, R.id.btn_order_pay);
        waitUntil("the bank's page", () -> app.peekNextStartedActivity() != null);
        // Bank answer 0000 completes the payment: 5000 cash less 1000 leaves 4000, the sold amount
        // grows by 1000, and the coupon's status becomes 2.
        BankPage.pay(pay, app.getNextStartedActivity(), "0000");
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals(4000, user.cash, 0.001);
        assertEquals(sold + 1000, product.soldAmount, 0.001);
        assertEquals(2, coupon.status);

        tap(next(OrderPayResultActivity.class), R.id.btn_result_submit);
        OrderListActivity orders = next(OrderListActivity.class);
        waitUntil("the order", () -> showsText(orders.getWindow().getDecorView(), product.name)
                && showsText(orders.getWindow().getDecorView(), "投资本金：1,000.00元"));
        tapText(orders.getWindow().getDecorView(), "查看");
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        waitUntil("the order's figures", () -> showsText(detail.getWindow().getDecorView(), "18.49元+2.47元(加息券)"));
        // Both storage permissions are granted before the contract tap, so the PDF can be written
        // and opened without a permission prompt.
        app.grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        tap(detail, R.id.menu_order_contract);
        waitUntil("the contract in a PDF viewer", () -> app.peekNextStartedActivity() != null);
        // The contract opens through a chooser; the viewing intent sits inside it as EXTRA_INTENT
        // and points at the written file.
        Intent viewer = app.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", viewer.getType());
        // The file is read back as UTF-8 text, which is enough to find the amount written into the
        // contract.
        assertTrue(new String(Files.readAllBytes(new File(viewer.getData().getPath()).toPath()), "UTF-8")
                .contains("amount 1000.00"));

        // Marking the newest order finished makes its earnings count: 18.49 plus the coupon's 2.47
        // gives the 20.96 total.
        store.orders.get(store.orders.size() - 1).finished = true;
        tap(me, R.id.ll_usercenter_interest);
        InterestRecordActivity earnings = next(InterestRecordActivity.class);
        waitUntil("the earnings and their sum", () -> showsText(earnings.getWindow().getDecorView(), "20.96")
                && showsText(earnings.getWindow().getDecorView(), product.name));
    }
}
