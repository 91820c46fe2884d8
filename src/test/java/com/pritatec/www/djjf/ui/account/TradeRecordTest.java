/*
 * Builds a user's trade history by posting depository calls straight to the test server, then
 * opens the trade record screen from the Me tab. It checks what the screen lists and the balance
 * that follows. Each bank call sends the operation form with the user's token. When the server
 * answers code 0, the call posts the device form to the returned transUrl. A call the server
 * refuses gets no second post.
 */
package com.pritatec.www.djjf.ui.account;

import static com.pritatec.www.djjf.MeTab.next;
import static com.pritatec.www.djjf.MeTab.tap;
import static com.pritatec.www.djjf.Screens.showsText;
import static com.pritatec.www.djjf.Screens.waitUntil;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.pritatec.www.djjf.AppTestRunner;
import com.pritatec.www.djjf.MainActivity;
import com.pritatec.www.djjf.MeTab;
import com.pritatec.www.djjf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import standin.server.Store;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2400dp")
public class TradeRecordTest {

    @Test
    public void theRecordsShowEachRechargeWithdrawalAndOrder() throws Exception {
        Store.User user = MeTab.openedUser("13800008004", "吴九", 0);
        ActivityController<MainActivity> me = MeTab.start(user);
        // Cash trace: 0 plus the 2000 recharge minus the 500 withdrawal leaves 1500. The 1600
        // withdrawal exceeds that and is refused, and the 1000 order leaves 500, the balance
        // checked below.
        bank("api/account/recharge", user, "tranAmt=2000");
        bank("api/account/withdraw", user, "tranAmt=500");
        bank("api/account/withdraw", user, "tranAmt=1600");
        bank("api/order/create", user, "tranAmt=1000&userCouponId=0&projectCode="
                + AppTestRunner.server.store.products.get(4).code);

        tap(me.get(), R.id.menu_user_traderecord);
        TradeRecordActivity records = next(TradeRecordActivity.class);
        View page = records.getWindow().getDecorView();
        waitUntil("the three records", () -> showsText(page, "+2000.00") && showsText(page, "-500.00")
                && showsText(page, "-1000.00") && showsText(page, "充值") && showsText(page, "提现") && showsText(page, "投资"));
        // The balance is read after pausing and resuming the Me tab, and it is waited for because
        // it loads again.
        me.pause().resume();
        TextView cash = me.get().findViewById(R.id.tv_usercenter_balance);
        waitUntil("the cash that follows", () -> "500.00".equals(cash.getText().toString()));
        // The refused 1600 withdrawal must not appear anywhere on the record page.
        if (showsText(page, "1600")) {
            throw new AssertionError("a withdrawal over the cash was recorded");
        }
    }

    /** What the app's depository calls do: the operation's form, then the device form posted to the bank page. */
    private static void bank(String route, Store.User user, String form) throws Exception {
        // The token ties the call to the signed-in user; the operation's form follows it after an
        // &.
        String answer = post(AppTestRunner.server.address() + "/" + route, "token=" + user.token + "&" + form);
        com.google.gson.JsonObject json = new JsonParser().parse(answer).getAsJsonObject();
        // Only a code 0 answer carries data.transUrl; any other answer ends the call here.
        if (json.get("code").getAsInt() == 0) {
            post(json.getAsJsonObject("data").get("transUrl").getAsString(), "OSType=android&PHONE_FLAG=1&");
        }
    }

    private static String post(String url, String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        http.setRequestMethod("POST");
        // setDoOutput lets the form be written as the request body.
        http.setDoOutput(true);
        // The body stream is closed before the response is read.
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        StringBuilder text = new StringBuilder();
        // getInputStream throws IOException for an HTTP error status, which fails the test.
        try (InputStreamReader in = new InputStreamReader(http.getInputStream(), "UTF-8")) {
            char[] buffer = new char[4096];
            // read returns -1 at the end of the stream, which ends the loop; each pass appends
            // only the n chars just read.
            for (int n; (n = in.read(buffer)) > 0; ) {
                text.append(buffer, 0, n);
            }
        }
        return text.toString();
    }
}
