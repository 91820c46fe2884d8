/*
 * Follows one partner coupon from its owner to the account that scans it. The owner's list shows
 * the uses left and a QR image. Another signed-in account opens the scan result with the coupon's
 * code, enters a count and submits. The owner's consume record then shows the spend. Screens are
 * opened by action through the manifest, and the Store's coupons and uses are read directly to
 * check the server side. A used-up coupon and an expired coupon are scanned too, and both must
 * hide the input.
 */
package com.pritatec.www.djjf.ui.coop;

import static com.pritatec.www.djjf.Screens.showsText;
import static com.pritatec.www.djjf.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.pritatec.www.djjf.AppTestRunner;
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
public class CoopCouponTest {

    /**
     * Prefix for the action names; each screen's intent action is this prefix plus a suffix.
     */
    private static final String ACTIONS = "com.pritatec.www.djjf.action.";

    /** The activity the manifest declares for the intent, started with it. */
    private static <T extends Activity> T open(Intent intent) {
        // resolveActivity matches the implicit intent against the manifest, and the matched
        // activity's class name is then loaded by reflection.
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        try {
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) Class.forName(name);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // Wrapped so callers need not declare the checked exception; a class that cannot be
            // loaded fails the test.
            throw new AssertionError(e);
        }
    }

    @Test
    public void aPartnerCouponShowsItsCodeIsUsedOnceByItsScanAndIsRefusedWhenNoneRemain() throws Exception {
        Store store = AppTestRunner.server.store;
        Store.User owner = Screens.signIn("13900000911");
        // Amount 25 with one use left, as the list and scan screens show below.
        Store.CoopCoupon coupon = store.addCoopCoupon(owner, 25, 1);

        CoopCouponActivity list = open(new Intent(ACTIONS + "COOP_COUPON"));
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // The list must hold exactly this one coupon row.
        waitUntil("the partner coupon", () -> showsText(rows, "剩余次数：1次") && rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.btn_coupon_use).performClick();
        // The QR image is shown only after the use button is pressed, so the test waits for it.
        waitUntil("its QR code", () -> rows.getChildAt(0).findViewById(R.id.img_coupon_qr).isShown());
        ImageView qr = rows.getChildAt(0).findViewById(R.id.img_coupon_qr);
        // The drawable must be a bitmap, so an image was actually drawn for the code.
        assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());

        // A second account signs in to act as the scanner, while the coupon still belongs to the
        // first.
        Screens.signIn("13900000912");
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        CouponScanResultActivity scan = open(new Intent(ACTIONS + "COUPON_SCAN_RESULT").putExtra("qrCode", coupon.code));
        View root = scan.getWindow().getDecorView();
        waitUntil("the scanned coupon", () -> showsText(root, "剩余次数：1次") && scan.findViewById(R.id.ll_input).isShown());
        EditText count = scan.findViewById(R.id.et_coupon_count);
        for (int key : new int[] {KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_5}) {   // "1.5": whole uses only
            // Each key is sent as a down event then an up event, as typing would, so the field's
            // input handling applies.
            count.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            count.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        assertEquals("1", count.getText().toString());   // 15, held to the one use left
        assertTrue(showsText(root, "本次消费: 25元"));
        scan.findViewById(R.id.btn_coupon_submit).performClick();
        // The activity finishes once the server answers the use.
        waitUntil("the use answered", () -> scan.isFinishing());
        Intent result = app.getNextStartedActivity();
        // The started result intent carries flag true for a successful use, and the Store coupon
        // drops from 1 use left to 0.
        assertTrue(result.getBooleanExtra("flag", false));
        assertEquals(0, coupon.leftTimes);
        ConsumeResultActivity done = Robolectric.buildActivity(ConsumeResultActivity.class, result).setup().get();
        // The result screen must show the order number of the last use the Store recorded.
        assertTrue(showsText(done.getWindow().getDecorView(), store.coopUses.get(store.coopUses.size() - 1).orderNumber));

        CouponScanResultActivity again = open(new Intent(ACTIONS + "COUPON_SCAN_RESULT").putExtra("qrCode", coupon.code));
        waitUntil("the used-up coupon shown without the input", () -> showsText(again.getWindow().getDecorView(), "剩余次数：0次"));
        assertEquals(View.GONE, again.findViewById(R.id.ll_input).getVisibility());
        Store.CoopCoupon expired = store.addCoopCoupon(owner, 25, 2);
        // A valid time already past makes this coupon expired while it still has 2 uses, so the
        // input must hide for expiry alone.
        expired.validTime = "2020-01-31";
        CouponScanResultActivity late = open(new Intent(ACTIONS + "COUPON_SCAN_RESULT").putExtra("qrCode", expired.code));
        waitUntil("the expired coupon shown without the input", () -> showsText(late.getWindow().getDecorView(), "剩余次数：2次"));
        assertEquals(View.GONE, late.findViewById(R.id.ll_input).getVisibility());

        // Back as the owner, whose consume record must list the 25 spent.
        Screens.signIn("13900000911");
        ConsumeRecordActivity records = open(new Intent(ACTIONS + "CONSUME_RECORD"));
        waitUntil("where it was used", () -> showsText(records.getWindow().getDecorView(), "25元"));
    }
}
