/*
 * Shows an account's asset breakdown as two ring charts with matching text fields: one for valid
 * cash, frozen cash, payment capital and payment interest, and one for repayment capital, interest
 * and fee. onCreate binds the views, then initCharts creates the two chart data objects that are
 * kept in fields. loadWealthDetail then requests the detail with the user's token, and a
 * successful, non-null response goes to bindDetail, which fills both charts and all text views.
 * initCharts must run before any response arrives, because bindDetail reuses the data objects it
 * creates.
 */
package com.pritatec.www.djjf.ui.account;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.ApiClient;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.bean.ApiResult;
import com.pritatec.www.djjf.bean.account.AccountWealthDetail;
import com.pritatec.www.djjf.http.ApiCallback;
import com.pritatec.www.djjf.utils.ValidateUtils;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.view.NavbarController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 资产明细
 */
public class WealthDetailActivity extends BaseV2Activity {

    /**
     * These views are assigned by ButterKnife.bind in onCreate through
     * WealthDetailActivity_ViewBinding. They are null before that call and after unbind.
     */
    @BindView(R.id.chart_wealth)
    PieChartView mChartWealth;
    @BindView(R.id.chart_borrow)
    PieChartView mChartBorrow;
    @BindView(R.id.tv_wealth_sum)
    TextView mTvSum;
    @BindView(R.id.tv_wealth_valid)
    TextView mTvValid;
    @BindView(R.id.tv_wealth_frozen)
    TextView mTvFrozen;
    @BindView(R.id.tv_wealth_capital)
    TextView mTvCapital;
    @BindView(R.id.tv_wealth_interest)
    TextView mTvInterest;
    @BindView(R.id.tv_borrow_amt)
    TextView mTvBorrowAmt;
    @BindView(R.id.tv_borrow_interest)
    TextView mTvBorrowInterest;
    @BindView(R.id.tv_borrow_fee)
    TextView mTvBorrowFee;

    /**
     * Each chart keeps a single data object, created in initCharts; bindDetail only replaces its
     * slice list, so the ring styling set here is kept.
     */
    private PieChartData wealthData;
    private PieChartData borrowData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_wealth);
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout, and initCharts needs the bound chart views.
        ButterKnife.bind(this);
        initCharts();
        loadWealthDetail();
    }

    @Override
    protected void initNavbar(final NavbarController navbar) {
        super.initNavbar(navbar);
        navbar.setCenterText("资产明细");
    }

    private void initCharts() {
        //资金
        wealthData = new PieChartData();
        // Turns each pie into a ring: the center circle is drawn at 0.7 scale and slices touch
        // with no gap. Both charts use identical settings.
        wealthData.setHasCenterCircle(true);
        wealthData.setCenterCircleScale(0.7f);
        wealthData.setSlicesSpacing(0);
        // The chart starts with empty data; bindDetail hands the same object back after filling it
        // so the view redraws.
        mChartWealth.setPieChartData(wealthData);
        //借款
        borrowData = new PieChartData();
        borrowData.setHasCenterCircle(true);
        borrowData.setCenterCircleScale(0.7f);
        borrowData.setSlicesSpacing(0);
        mChartBorrow.setPieChartData(borrowData);
    }

    private void loadWealthDetail() {
        // The request carries only the session token from UserManager.
        Map<String, String> requery = new HashMap<>();
        requery.put("token", UserManager.getToken());
        showLoading();
        ApiClient.getAccountWealthDetail(this, requery, new ApiCallback<AccountWealthDetail>(AccountWealthDetail.class) {

            @Override
            public void onResult(ApiResult<AccountWealthDetail> result, Call call, Response response) {
                // showLoadingTip runs on every response, success or failure, closing out the
                // showLoading call made before the request.
                showLoadingTip();
                // On failure only the server message is toasted. On success with null data nothing
                // is bound and the views keep their layout defaults.
                if (!result.isOk()) {
                    AndroidUtils.showToast(result.getMsg());
                } else {
                    if (result.getData() != null) {
                        bindDetail(result.getData());
                    }
                }
            }
        });
    }

    /**
     * The text views get the server strings unchanged, while the charts use the parsed numbers, so
     * the text shows exactly what was sent even where the chart omits a part.
     */
    private void bindDetail(AccountWealthDetail obj) {
        mTvSum.setText(obj.getAmount());
        // Colours are fixed per position: blue, violet, weak blue and brown for the wealth parts.
        // The borrow chart reuses blue, violet and brown.
        int colorBlue = ContextCompat.getColor(this, R.color.primary_bg_blue);
        int colorViolet = ContextCompat.getColor(this, R.color.primary_bg_violet);
        int colorWeakBlue = ContextCompat.getColor(this, R.color.primary_bg_blue_weak);
        int colorBrown = ContextCompat.getColor(this, R.color.primary_bg_brown);
        // parseAmount yields a Double, which is narrowed to float because slice values are floats.
        float amtValid = ValidateUtils.parseAmount(obj.getValidCash()).floatValue();
        float amtFrozen = ValidateUtils.parseAmount(obj.getFrozenCash()).floatValue();
        float amtCapital = ValidateUtils.parseAmount(obj.getPaymentCapital()).floatValue();
        float amtInterest = ValidateUtils.parseAmount(obj.getPaymentInterest()).floatValue();
        // 只显示大于0的部分
        List<SliceValue> wealthValues = new ArrayList<>();
        if (amtValid > 0f) {
            wealthValues.add(new SliceValue(amtValid, colorBlue));
        }
        if (amtFrozen > 0f) {
            wealthValues.add(new SliceValue(amtFrozen, colorViolet));
        }
        if (amtCapital > 0f) {
            wealthValues.add(new SliceValue(amtCapital, colorWeakBlue));
        }
        if (amtInterest > 0f) {
            wealthValues.add(new SliceValue(amtInterest, colorBrown));
        }
        // Setting the data again is what makes the view pick up the new slice list.
        wealthData.setValues(wealthValues);
        mChartWealth.setPieChartData(wealthData);
        mTvValid.setText(obj.getValidCash());
        mTvFrozen.setText(obj.getFrozenCash());
        mTvCapital.setText(obj.getPaymentCapital());
        mTvInterest.setText(obj.getPaymentInterest());
        // The borrow chart applies the same rule: a part appears only when it parses above 0. Its
        // text views below still show all three values.
        float amtBorrow = ValidateUtils.parseAmount(obj.getRepaymentCapital()).floatValue();
        float amtBorrowInterest = ValidateUtils.parseAmount(obj.getRepaymentInterest()).floatValue();
        float amtBorrowFee = ValidateUtils.parseAmount(obj.getRepaymentFee()).floatValue();
        List<SliceValue> borrowValues = new ArrayList<>();
        if (amtBorrow > 0f) {
            borrowValues.add(new SliceValue(amtBorrow, colorBlue));
        }
        if (amtBorrowInterest > 0f) {
            borrowValues.add(new SliceValue(amtBorrowInterest, colorViolet));
        }
        if (amtBorrowFee > 0f) {
            borrowValues.add(new SliceValue(amtBorrowFee, colorBrown));
        }
        borrowData.setValues(borrowValues);
        mChartBorrow.setPieChartData(borrowData);
        mTvBorrowAmt.setText(obj.getRepaymentCapital());
        mTvBorrowInterest.setText(obj.getRepaymentInterest());
        mTvBorrowFee.setText(obj.getRepaymentFee());
    }

}
