/*
 * Checks the rules that guard a purchase. An amount below the minimum or not a whole number of
 * shares is refused with a toast, and cash that falls short leads to recharge for exactly the gap.
 * A usable coupon that was not picked is offered before paying, and a bank answer other than
 * success leaves the store unchanged. The static helpers build coupons, the detail screen, a buy
 * tap and the pay screen, and OrderPayTest uses them too.
 */
package com.pritatec.www.djjf.ui.investment;

import static com.pritatec.www.djjf.MeTab.tap;
import static com.pritatec.www.djjf.Screens.showsText;
import static com.pritatec.www.djjf.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pritatec.www.djjf.AppTestRunner;
import com.pritatec.www.djjf.BankPage;
import com.pritatec.www.djjf.MeTab;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.ui.account.RechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Store;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2400dp")
public class OrderRulesTest {

    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @Test
    public void theAmountMustFitTheProductAndTheCash() throws Exception {
        Store.User user = MeTab.openedUser("13800009002", "钱一", 1500);
        Store.Product product = AppTestRunner.server.store.products.get(2);
        MeTab.open(user);
        ProductDetailActivity detail = detail(product);
        // 900 is below the 1,000 minimum. 1050 passes the minimum but is not a whole multiple of
        // the share amount. Neither one starts a screen.
        buy(detail, "900");
        assertEquals("最小购买金额为1,000元", ShadowToast.getTextOfLatestToast());
        buy(detail, "1050");
        assertEquals("购买金额应为单份金额的整数倍", ShadowToast.getTextOfLatestToast());
        assertNull(app.peekNextStartedActivity());

        OrderPayActivity pay = orderPay(product, "2000");
        // 1500 in cash against a 2000 order leaves 500 short, so the pay button is hidden and the
        // charge button starts recharge with exactly 500.
        waitUntil("the shortfall", () -> showsText(pay.getWindow().getDecorView(), "余额不足，还需充值500元！"));
        assertEquals(View.GONE, pay.findViewById(R.id.btn_order_pay).getVisibility());
        tap(pay, R.id.btn_order_charge);
        Intent recharge = app.getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals(500, recharge.getIntExtra("chargeAmt", 0));
    }

    @Test
    public void aUsableCouponIsOfferedAndAnUnconfirmedPaymentChangesNothing() throws Exception {
        Store.User user = MeTab.openedUser("13800009003", "冯二", 5000);
        Store.Product product = AppTestRunner.server.store.products.get(3);
        double sold = product.soldAmount;
        // Of the four coupons, only the last fits a 1000 order on this product: the first needs
        // 5000, the second has ended, and the third needs a longer term.
        coupon(user, 1, 20, 5000);
        coupon(user, 1, 30, 1000).endedAt = "2020-01-31";
        coupon(user, 1, 40, 1000).minTerm = 180;   // the product runs 120 days
        Store.Coupon usable = coupon(user, 1, 10, 1000);
        MeTab.open(user);

        OrderPayActivity pay = orderPay(product, "1000");
        waitUntil("the coupons", () -> showsText(pay.getWindow().getDecorView(), "有可用卡券"));
        // Paying while a usable coupon is unpicked asks first. Cancel opens the chooser, which
        // holds only the one usable coupon.
        tap(pay, R.id.btn_order_pay);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("您有卡券可以使用！", ((android.widget.TextView) offer.findViewById(R.id.tv_msgbox_msg)).getText().toString());
        tap(offer, R.id.btn_msgbox_cancel);
        Intent chooser = app.getNextStartedActivity();
        assertEquals(1, ((java.util.List<?>) chooser.getSerializableExtra("couponList")).size());

        tap(pay, R.id.btn_order_pay);
        // Confirm goes on to the bank page without a coupon.
        tap(ShadowDialog.getLatestDialog(), R.id.btn_msgbox_confirm);
        waitUntil("the bank's page", () -> app.peekNextStartedActivity() != null);
        // 1001 is a bank answer other than success, so the pay screen stays open, nothing new is
        // started, and cash, sold amount and coupon status stay as before.
        BankPage.pay(pay, app.getNextStartedActivity(), "1001");
        assertFalse(pay.isFinishing());
        assertNull(app.peekNextStartedActivity());
        assertEquals(5000, user.cash, 0.001);
        assertEquals(sold, product.soldAmount, 0.001);
        assertEquals(1, usable.status);
    }

    /**
     * Every helper coupon gets the same later end date, so only fields set afterwards, such as an
     * earlier end or a minimum term, make one unusable.
     */
    static Store.Coupon coupon(Store.User user, int type, double amount, double minInvest) {
        return AppTestRunner.server.store.addCoupon(user, type, amount, minInvest, "2027-03-01");
    }

    static ProductDetailActivity detail(Store.Product product) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("projectId", product.id).putExtra("projectName", product.name);
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        // Waiting for the product code on screen makes sure the detail data has loaded before buy
        // is tapped.
        waitUntil("the product", () -> showsText(detail.getWindow().getDecorView(), product.code));
        return detail;
    }

    static void buy(ProductDetailActivity detail, String amount) throws Exception {
        ((EditText) detail.findViewById(R.id.tv_detail_money)).setText(amount);
        tap(detail, R.id.btn_detail_buy);
        // Idling after the tap lets a toast or a started screen from the buy show before the
        // caller checks for it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** From the product's detail, the amount typed, to the order screen the buy button opens. */
    static OrderPayActivity orderPay(Store.Product product, String amount) throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        ProductDetailActivity detail = detail(product);
        buy(detail, amount);
        // The pay screen's start is waited for, then taken from the queue to build the screen.
        waitUntil("the order screen", () -> app.peekNextStartedActivity() != null);
        return MeTab.next(OrderPayActivity.class);
    }
}
