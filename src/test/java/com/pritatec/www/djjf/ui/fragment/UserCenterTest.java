/*
 * Opens two accounts with different names and cash. It checks that the Me tab, the asset details,
 * the help page and the settings show the first user's own figures and lead to the right screens.
 * The trade password reset goes through the bank page, and the About screen's QR code is decoded
 * with ZXing to read its link. The hotline dialog must dial the shown number. After sign-out, the
 * second user's tab must show only that user's figures, with nothing left from the first.
 */
package com.pritatec.www.djjf.ui.fragment;

import static com.pritatec.www.djjf.Screens.callsDone;
import static com.pritatec.www.djjf.Screens.showsText;
import static com.pritatec.www.djjf.Screens.waitUntil;
import static com.pritatec.www.djjf.MeTab.next;
import static com.pritatec.www.djjf.MeTab.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.pritatec.www.djjf.AppTestRunner;
import com.pritatec.www.djjf.BankPage;
import com.pritatec.www.djjf.MainActivity;
import com.pritatec.www.djjf.MeTab;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.http.ApiUrls;
import com.pritatec.www.djjf.ui.account.WealthDetailActivity;
import com.pritatec.www.djjf.ui.user.AboutActivity;
import com.pritatec.www.djjf.ui.user.GestureLockSettingActivity;
import com.pritatec.www.djjf.ui.user.HelpCenterActivity;
import com.pritatec.www.djjf.ui.user.settings.UserSettingActivity;
import com.pritatec.www.djjf.ui.user.settings.password.EditPwdActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Store;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2400dp")
public class UserCenterTest {

    /**
     * Holds the intents the app starts, which are read with getNextStartedActivity after each
     * navigation tap.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @Test
    public void eachUserSeesTheirOwnFiguresAndSettings() throws Exception {
        Store.User zhang = MeTab.openedUser("13800007001", "张三", 1234.5);
        Store.User li = MeTab.openedUser("13800007002", "李四", 88);
        // One order of 1000 gives the first user the sum invested that is checked below; the
        // second user has none.
        AppTestRunner.server.store.addOrder(zhang, AppTestRunner.server.store.products.get(0), 1000);

        MainActivity main = MeTab.open(zhang);
        View me = main.getWindow().getDecorView();
        waitUntil("Zhang's name, balance and sum invested", () -> showsText(me, "张三") && showsText(me, "1234.50")
                && showsText(me, "1000.00"));
        // The balance checkbox masks the balance as ****, and tapping it again shows the balance.
        tap(main, R.id.cbx_user_balance);
        assertTrue(showsText(me, "****") && !showsText(me, "1234.50"));
        tap(main, R.id.cbx_user_balance);
        assertTrue(showsText(me, "1234.50"));

        tap(main, R.id.ll_usercenter_asset);
        Activity wealth = next(WealthDetailActivity.class);
        waitUntil("the asset breakdown", () -> showsText(wealth.getWindow().getDecorView(), "1234.50"));
        tap(main, R.id.menu_user_helpcenter);
        HelpCenterActivity help = next(HelpCenterActivity.class);
        // The help page is a WebView, and its shadow reports the last URL loaded.
        assertEquals(ApiUrls.helpCenterUrl, shadowOf((android.webkit.WebView) help.findViewById(R.id.webView)).getLastLoadedUrl());

        tap(main, R.id.img_user_center_setting);
        UserSettingActivity settings = next(UserSettingActivity.class);
        View page = settings.getWindow().getDecorView();
        // The phone number keeps its first three and last four digits, so 13800007001 shows as
        // 138****7001; the card line carries the same last four.
        waitUntil("Zhang's phone and card", () -> showsText(page, "138****7001") && showsText(page, "工商银行(尾号7001)"));
        tap(settings, R.id.menu_setting_pwd);
        assertEquals(EditPwdActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        tap(settings, R.id.menu_setting_lock);
        assertEquals(GestureLockSettingActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());

        // The trade password menu opens a popup, and its forget link starts the bank's page, which
        // completes through BankPage.
        tap(settings, R.id.menu_setting_tradepwd);
        tap(app.getLatestPopupWindow().getContentView(), R.id.tv_tradepwd_forget);
        waitUntil("the bank's trade password page", () -> app.peekNextStartedActivity() != null);
        assertTrue(BankPage.pay(settings, app.getNextStartedActivity(), "0000").contains("交易成功"));
        assertEquals("交易密码修改成功", ShadowToast.getTextOfLatestToast());

        tap(settings, R.id.menu_setting_about);
        AboutActivity about = next(AboutActivity.class);
        waitUntil("the download QR code", () -> ((ImageView) about.findViewById(R.id.img_qr_download)).getDrawable() != null);
        Bitmap qr = ((BitmapDrawable) ((ImageView) about.findViewById(R.id.img_qr_download)).getDrawable()).getBitmap();
        // Pixels are copied row by row into one array of width times height for ZXing's luminance
        // source.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // HybridBinarizer turns the luminance into black and white, and QRCodeReader decodes it;
        // decode throws if no code is found, which fails the test.
        assertEquals(AppTestRunner.server.address() + "/h5/download", new QRCodeReader().decode(new BinaryBitmap(
                new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());

        tap(settings, R.id.menu_setting_call);
        // The hotline dialog must show the number, and confirming must start a dial intent for
        // that number, not a call.
        Dialog hotline = ShadowDialog.getLatestDialog();
        assertTrue(showsText(hotline.getWindow().getDecorView(), "400-000-0000"));
        tap(hotline, R.id.btn_msgbox_confirm);
        Intent dial = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
        callsDone();
        // Signing out finishes the settings screen and clears the Store user's token.
        tap(settings, R.id.tv_user_exit);
        waitUntil("the sign-out", settings::isFinishing);
        assertNull(zhang.token);

        // The second user's tab must show their own name and 88.00 and none of the first user's
        // figures.
        MainActivity second = MeTab.open(li);
        View liMe = second.getWindow().getDecorView();
        waitUntil("Li's own figures", () -> showsText(liMe, "李四") && showsText(liMe, "88.00"));
        assertFalse(showsText(liMe, "张三") || showsText(liMe, "1234.50"));
    }
}
