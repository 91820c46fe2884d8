/*
 * Shows one loan's details and its repayment schedule, using an integer id taken from the "key_id"
 * intent extra. onCreate binds the views and then calls loadDetail. loadDetail sends the id to the
 * borrow-detail endpoint and parses the string reply with Gson into LoanDetail. The reply's FLAG
 * decides the next step: TRUE stores the detail and repayment list and calls showDetail, NOLOG
 * opens the login screen, and FAILURE hides the tip. showDetail copies each field into its view
 * and uses the loan status to decide whether the repayment section and the recharge button appear.
 */
package com.pritatec.www.djjf.ui.loan;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.ApiClient2;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.LoanDetail;
import com.pritatec.www.djjf.bean.RequestParams;
import com.pritatec.www.djjf.ui.adapter.RepaymentAdapter;
import com.pritatec.www.djjf.ui.pay.RechargeActivity;
import com.pritatec.www.djjf.view.DListView;
import com.google.gson.Gson;
import com.drabera.dj.libs.base.view.NavbarController;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class LoanDetailActivity extends BaseV2Activity {
    private LoanDetail detail;
    private LoanDetail.BorrowDetail borrowDetail;
    private List<LoanDetail.Repayment> repayments;

    @BindView(R.id.tv_real_money)
    TextView tvRealMoney;

    @BindView(R.id.tv_goal_money)
    TextView tvGoalMoney;

    @BindView(R.id.tv_day)
    TextView tvDay;

    @BindView(R.id.tv_apr)
    TextView tvApr;

    @BindView(R.id.tv_style)
    TextView tvStyle;

    @BindView(R.id.tv_fee)
    TextView tvFee;

    @BindView(R.id.tv_date)
    TextView tvDate;

    @BindView(R.id.tv_type)
    TextView tvType;

    @BindView(R.id.lv_repay)
    DListView lvRepay;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.btn_recharge)
    Button btnRecharge;

    @BindView(R.id.ll_repay)
    LinearLayout llRepay;

    private int keyId;

    private RepaymentAdapter repaymentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_detail);

        // Binding has to happen before loadDetail, because showDetail writes into these bound
        // views.
        ButterKnife.bind(this);

        // A missing extra leaves keyId at -1, and that value is still sent as the id.
        keyId = getIntent().getIntExtra("key_id", -1);

        loadDetail();
    }

    @Override
    protected void initNavbar(NavbarController controller) {
        super.initNavbar(controller);

        controller.setCenterText("借款详情");
    }

    public void loadDetail() {

        showLoading();
        RequestParams params = new RequestParams();
        params.put("id", keyId, new boolean[0]);

        ApiClient2.getBorrowDetail(this, params, new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                handleDetail(result, call, response);
            }

            public void handleDetail(String result, Call call, Response response) {
                showLoadingTip();

                Gson gson = new Gson();
                // The whole reply is parsed here; the detail and repayment list are then stored in
                // fields so that showDetail can read them.
                detail = gson.fromJson(result, LoanDetail.class);
                CodeMap.FLAG flag = CodeMap.FLAG.get(detail.getFLAG());
                switch (flag) {
                    case TRUE:
                        borrowDetail = detail.getBorrowDetail();
                        repayments = detail.getRepaymentList();

                        showDetail();

                        break;
                    case NOLOG:
                        startLoginActivity();
                        break;
                    case FAILURE:
                        hideTip();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void showDetail() {

        tvRealMoney.setText(borrowDetail.getAccount());
        tvGoalMoney.setText(borrowDetail.getOri_account());
        tvApr.setText(borrowDetail.getApr());
        tvDate.setText(borrowDetail.getDate());
        tvDay.setText(borrowDetail.getDay());
        tvFee.setText(borrowDetail.getFee());
        tvStyle.setText(borrowDetail.getStyle());
        tvType.setText(borrowDetail.getType());
        tvName.setText(borrowDetail.getName());
        // The status code of the loan selects its LoanStatus, which controls whether the repayment
        // area is visible.
        CodeMap.LoanStatus flag = CodeMap.LoanStatus.get(borrowDetail.getTypeCode());
        switch (flag) {
            // Only ENTRUST hides the repayment section and the recharge button; every other status
            // shows both.
            case ENTRUST:
                llRepay.setVisibility(View.GONE);
                btnRecharge.setVisibility(View.GONE);
                break;
            default:
                llRepay.setVisibility(View.VISIBLE);
                btnRecharge.setVisibility(View.VISIBLE);
                break;
        }

        // A new adapter is built on each call, so every successful load replaces the previous
        // repayment rows.
        repaymentAdapter = new RepaymentAdapter(this, repayments);
        lvRepay.setAdapter(repaymentAdapter);
        repaymentAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the recharge screen; the click is wired through the generated binding class.
     */
    @OnClick(R.id.btn_recharge)
    public void toRecharge() {
        openActivity(this, RechargeActivity.class);
    }

}
