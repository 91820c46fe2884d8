/*
 * Confirmation screen shown after a withdrawal is accepted: it displays a fixed arrival-time
 * message and closes when its button is pressed.
 */
package com.pritatec.www.djjf.ui.account;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.drabera.dj.libs.base.view.NavbarController;

/**
 * 提现结果
 */
public class WithDrawResultActivity extends BaseV2Activity {

    @BindView(R.id.tv_result_msg)
    TextView mTvMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_depresult);
        ButterKnife.bind(this);
        mTvMsg.setText("提现申请已提交，预计1~2个工作日内到账");
    }

    @Override
    protected void initNavbar(final NavbarController navbar) {
        super.initNavbar(navbar);
        navbar.setCenterText("提现");
    }

    /**
     * WithDrawActivity finishes itself after starting this screen, so closing here returns to
     * whatever screen came before the withdrawal.
     */
    @OnClick(R.id.btn_result_submit)
    public void onSubmit() {
        finish();
    }

}
