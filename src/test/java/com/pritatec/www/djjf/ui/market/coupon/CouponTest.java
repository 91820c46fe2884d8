package com.pritatec.www.djjf.ui.market.coupon;

import static com.pritatec.www.djjf.Screens.showsText;
import static com.pritatec.www.djjf.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pritatec.www.djjf.AppTestRunner;
import com.pritatec.www.djjf.MainActivity;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import standin.server.Store;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2400dp")
public class CouponTest {

    @Test
    public void theUserSeesUsableAndExpiredCouponsAndOpensOne() throws Exception {
        Store store = AppTestRunner.server.store;
        Store.User user = Screens.signIn("13900000901");
        Store.Coupon cash = store.addCoupon(user, 1, 20, 5000, "2099-12-31");
        store.addCoupon(user, 2, 0.015, 1000, "2099-12-31");
        store.addCoupon(user, 1, 50, 1000, "2026-01-31");
        store.addCoupon(user, 1, 30, 1000, "2099-12-31").status = 2;

        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the home header", () -> home.findViewById(R.id.ll_youhuiquan) != null);
        home.findViewById(R.id.ll_youhuiquan).performClick();
        Intent list = app.getNextStartedActivity();
        assertEquals(CouponListActivity.class.getName(), list.getComponent().getClassName());

        CouponListActivity coupons = Robolectric.buildActivity(CouponListActivity.class, list).setup().get();
        ViewPager pager = coupons.findViewById(R.id.pager_coupon_list);
        waitUntil("the usable coupons", () -> pager.getChildCount() == 2
                && showsText(pager.getChildAt(0), "20元") && showsText(pager.getChildAt(0), "1.5%"));
        assertFalse(showsText(pager.getChildAt(0), "50元"));
        pager.setCurrentItem(1);
        waitUntil("the expired and used coupons", () -> showsText(pager.getChildAt(1), "50元") && showsText(pager.getChildAt(1), "30元"));
        assertFalse(showsText(pager.getChildAt(1), "20元"));

        pager.setCurrentItem(0);
        RecyclerView usable = pager.getChildAt(0).findViewById(R.id.rv_listview);
        waitUntil("the first row laid out", () -> usable.getLayoutManager().findViewByPosition(0) != null);
        usable.getLayoutManager().findViewByPosition(0).performClick();
        Intent detail = app.getNextStartedActivity();
        assertEquals(String.valueOf(cash.id), detail.getStringExtra("couponId"));
        CouponDetailActivity page = Robolectric.buildActivity(CouponDetailActivity.class, detail).setup().get();
        View root = page.getWindow().getDecorView();
        waitUntil("the coupon's detail", () -> showsText(root, "投资金额大于5000元") && showsText(root, "未使用"));
    }
}
