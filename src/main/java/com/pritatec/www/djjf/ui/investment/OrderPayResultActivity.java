/*
 * Confirmation screen shown after a successful order payment. It shows a fixed message that the
 * payment is done and waiting for the bank, and its button opens the order list and closes this
 * screen.
 */
package com.pritatec.www.djjf.ui.investment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.ui.investment.order.OrderListActivity;
import com.drabera.dj.libs.base.view.NavbarController;

public class OrderPayResultActivity extends BaseV2Activity {

    @BindView(R.id.tv_result_msg)
    TextView mTvMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_depresult);
        ButterKnife.bind(this);

        mTvMsg.setText("订单支付完成，等待银行处理");
    }

    @Override
    protected void initNavbar(NavbarController navbar) {
        super.initNavbar(navbar);
        navbar.setCenterText("支付");
    }


    @OnClick(R.id.btn_result_submit)
    public void onSubmit() {
        // Finishing removes this confirmation from the back stack once the order list is open.
        openActivity(this, OrderListActivity.class);
        finish();
    }
}
