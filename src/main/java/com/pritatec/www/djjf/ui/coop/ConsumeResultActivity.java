/*
 * Displays the result of a coupon consumption that the launching Intent passes in. A true "flag"
 * extra shows the success panel with the order number and creation time, and anything else shows
 * the error panel. One button closes the screen in both cases; only its label changes.
 */
package com.pritatec.www.djjf.ui.coop;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.drabera.dj.libs.base.view.NavbarController;

public class ConsumeResultActivity extends BaseV2Activity {
    @BindView(R.id.tv_consume_no)
    TextView mTvNo;
    @BindView(R.id.tv_consume_time)
    TextView mTvTime;
    @BindView(R.id.ll_use_success)
    LinearLayout llUseSuccess;
    @BindView(R.id.ll_use_error)
    LinearLayout llUseError;
    @BindView(R.id.btn_consume_submit)
    Button btnConsumeSubmit;

    private boolean isSuccess = false;
    private String orderNumber;
    private String createTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coop_coupon_consumeresult);
        ButterKnife.bind(this);
        // A missing "flag" extra reads as false, so the error panel is the default.
        isSuccess = getIntent().getBooleanExtra("flag", false);
        orderNumber = getIntent().getStringExtra("orderNumber");
        createTime = getIntent().getStringExtra("createTime");
        showResult();
    }

    @Override
    protected void initNavbar(NavbarController navbar) {
        super.initNavbar(navbar);
        navbar.setCenterText("扫码");
    }

    private void showResult() {
        if (isSuccess) {
            llUseSuccess.setVisibility(View.VISIBLE);
            llUseError.setVisibility(View.GONE);
            btnConsumeSubmit.setText("确认");
            mTvNo.setText(orderNumber);
            mTvTime.setText(createTime);
        } else {
            llUseSuccess.setVisibility(View.GONE);
            llUseError.setVisibility(View.VISIBLE);
            btnConsumeSubmit.setText("请返回重试");
        }
    }

    /**
     * ButterKnife binds this to the button; finishing closes this screen whichever panel is shown.
     */
    @OnClick(R.id.btn_consume_submit)
    public void onSubmit() {
        finish();
    }
}
