/*
 * Covers a user's loans from the Me tab. One test opens the loan categories and the request
 * screen, then lists two loans put into the store and shows their repayment plans. It confirms one
 * loan by submitting the depository form and reporting its state through the page's script bridge,
 * cancels the other, and reloads the list to see both states. The other test opens a lent loan's
 * detail and its PDF contract once storage permission is granted.
 */
package com.pritatec.www.djjf.ui.loan;

import static com.pritatec.www.djjf.Screens.showsText;
import static com.pritatec.www.djjf.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.brinevik.activity.JsBridge;
import com.brinevik.activity.WebViewActivity;
import com.pritatec.www.djjf.AppTestRunner;
import com.pritatec.www.djjf.MainActivity;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.Screens;
import com.pritatec.www.djjf.common.IntentFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.server.Store;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2400dp")
public class LoanTest {

    /**
     * Searches depth-first from root and returns the first TextView whose whole text equals text,
     * or null. A partial match does not count.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void clickRow(RecyclerView list, int position) throws Exception {
        // A row exists only once it is laid out, so this waits until the layout manager holds a
        // view at the position before clicking it.
        waitUntil("row " + position, () -> list.getLayoutManager().findViewByPosition(position) != null);
        list.getLayoutManager().findViewByPosition(position).performClick();
    }

    @Test
    public void aLoanShowsWithItsPlanIsConfirmedAtTheDepositoryAndAnotherIsCancelled() throws Exception {
        Store store = AppTestRunner.server.store;
        Store.User user = Screens.signIn("13900000931");
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.meView).performClick();
        waitUntil("the Me tab", () -> home.findViewById(R.id.menu_user_loan) != null && home.findViewById(R.id.menu_user_loan).isShown());
        home.findViewById(R.id.menu_user_loan).performClick();
        LoanIndexActivity index = Robolectric.buildActivity(LoanIndexActivity.class, app.getNextStartedActivity()).setup().get();
        RecyclerView categories = index.findViewById(R.id.rv_listview);
        // Four categories are loaded; the request button on row 1 opens the request screen.
        waitUntil("the categories", () -> categories.getAdapter().getItemCount() == 4);
        waitUntil("a category row", () -> categories.getLayoutManager().findViewByPosition(1) != null);
        categories.getLayoutManager().findViewByPosition(1).findViewById(R.id.btn_request).performClick();
        assertEquals(LoanRequestActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());

        // The loans the server keeps for the user: asked for, awaiting the user's confirmation.
        Store.Loan credit = store.addLoan(user, 50000, 0.096, 90, "XXHB");
        // The loans are added after the Me tab has loaded, so they show only because the record
        // screen reads the store when it opens.
        Store.Loan second = store.addLoan(user, 20000, 0.08, 60, "DQHB");
        home.findViewById(R.id.menu_user_loan_record).performClick();
        ActivityController<LoanRecordActivity> recordsController =
                Robolectric.buildActivity(LoanRecordActivity.class, app.getNextStartedActivity()).setup();
        LoanRecordActivity records = recordsController.get();
        RecyclerView rows = records.findViewById(R.id.rv_listview);
        waitUntil("both loans awaiting confirmation", () -> showsText(rows, "50,000") && showsText(rows, "20,000")
                && !showsText(rows, "暂无记录") && showsText(rows, "待确认"));

        // The label is matched whole; the plan screen it opens lists the plans for both loans.
        withText(records.getWindow().getDecorView(), "还款计划").performClick();
        LoanRepaymentActivity plan = Robolectric.buildActivity(LoanRepaymentActivity.class, app.getNextStartedActivity()).setup().get();
        View planRoot = plan.getWindow().getDecorView();
        waitUntil("the plans computed from amount, rate and term", () -> showsText(planRoot, "含利息394.52，服务费166.67")
                && showsText(planRoot, "50,561.18") && showsText(planRoot, "20,463.01"));

        // The newest first: the second loan, then the first.
        clickRow(rows, 1);
        // Row 1 holds the first loan, which is the one shown at 9.6 %.
        Intent detailIntent = app.getNextStartedActivity();
        LoanRecordDetailActivity detail = Robolectric.buildActivity(LoanRecordDetailActivity.class, detailIntent).setup().get();
        waitUntil("the confirm button", () -> detail.findViewById(R.id.btn_confirm).isShown()
                && showsText(detail.getWindow().getDecorView(), "9.6%"));
        detail.findViewById(R.id.btn_confirm).performClick();
        // Confirm starts the depository page for a result, so it is read from the detail's own
        // for-result queue and not the application's.
        waitUntil("the depository page", () -> shadowOf(detail).peekNextStartedActivityForResult() != null
                && WebViewActivity.class.getName().equals(shadowOf(detail).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        Intent depository = shadowOf(detail).getNextStartedActivityForResult().intent;
        String loadUrl = depository.getStringExtra("loadUrl");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, depository).setup().get();
        // What the page does: the borrower submits its form, then its script reports the state.
        String form = Screens.post(loadUrl, "OSType=android");
        // The page served at loadUrl is a form, and its action URL is pulled out so the submission
        // can be posted as a browser would post it.
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(form);
        assertTrue(action.find());
        // The submission carries the first loan's id, the user's token and a password; the answer
        // page must call getPayState with 0000.
        String done = Screens.post(action.group(1), "projectId=" + credit.id + "&token=" + user.token + "&password=123456");
        assertTrue(done.contains("getPayState('0000')"));
        // Robolectric's WebView runs no script, so the bridge the page registers as SysClientJs is
        // called directly with the same state.
        JsBridge bridge = (JsBridge) shadowOf((WebView) page.findViewById(R.id.wv)).getJavascriptInterface("SysClientJs");
        bridge.getPayState("0000");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        // The web page's result is handed back to the detail by hand, and state 0000 brings up the
        // accepted dialog.
        shadowOf(detail).receiveResult(depository, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertTrue(showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已确认，银行受理中"));

        clickRow(rows, 0);
        LoanRecordDetailActivity other = Robolectric.buildActivity(LoanRecordDetailActivity.class, app.getNextStartedActivity()).setup().get();
        waitUntil("the cancel button", () -> other.findViewById(R.id.btn_cancel).isShown());
        other.findViewById(R.id.btn_cancel).performClick();
        waitUntil("the cancelled loan closed", () -> other.isFinishing());
        // The cancel reaches the server, so the second loan's status in the store becomes 45.
        assertEquals(45, second.status);

        // Pausing and resuming the record list makes it load again: one loan now awaits payout,
        // one is cancelled, and none is left awaiting confirmation.
        recordsController.pause().resume();
        waitUntil("one loan on sale, one cancelled", () -> showsText(rows, "等待放款") && showsText(rows, "已撤销")
                && !showsText(rows, "待确认"));
    }

    @Test
    public void aLentLoanOpensItsContractAfterTheStoragePermission() throws Exception {
        Store.User user = Screens.signIn("13900000932");
        Store.Loan loan = AppTestRunner.server.store.addLoan(user, 10000, 0.1, 60, "DQHB");
        // Status 9 with an interest start date makes this a lent loan; its repayment date is the
        // start date plus the 60-day term.
        loan.status = 9;
        loan.startInterestAt = "2026-11-01";
        // Both storage permissions are granted before the contract tap, so the file can be written
        // and opened without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = IntentFactory.createLoanRecordDetailIntent(RuntimeEnvironment.getApplication(), String.valueOf(loan.id));
        LoanRecordDetailActivity detail = Robolectric.buildActivity(LoanRecordDetailActivity.class, intent).setup().get();
        waitUntil("the repayment date", () -> showsText(detail.getWindow().getDecorView(), "2026-12-31"));
        detail.findViewById(R.id.menu_loan_contract).performClick();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitUntil("the contract opened", () -> app.peekNextStartedActivity() != null
                && Intent.ACTION_CHOOSER.equals(app.peekNextStartedActivity().getAction()));
        // The contract opens through a chooser; the viewing intent inside it as EXTRA_INTENT
        // points at the saved file.
        Intent view = app.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", view.getType());
        String pdf = new String(Files.readAllBytes(new File(view.getData().getPath()).toPath()), "UTF-8");
        // The saved file is read as text, must begin with the PDF header, and must name this
        // loan's id.
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("Loan contract " + loan.id));
    }
}
