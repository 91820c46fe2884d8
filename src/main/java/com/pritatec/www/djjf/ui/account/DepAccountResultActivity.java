/*
 * Shows the outcome screen after an account-opening request: a fixed acceptance message under a
 * navbar title, and a single button that closes the screen.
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

public class DepAccountResultActivity extends BaseV2Activity {

    @BindView(R.id.tv_result_msg)
    TextView mTvMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_depresult);
        // Binding must come before setText, because mTvMsg stays null until ButterKnife fills it.
        ButterKnife.bind(this);
        mTvMsg.setText("银行已受理您的开户请求");
    }

    @Override
    protected void initNavbar(NavbarController navbar) {
        super.initNavbar(navbar);
        navbar.setCenterText("开通存管账号");
    }

    @OnClick(R.id.btn_result_submit)
    public void onSubmitClick(){
        // Closing this screen returns to whatever lies below it; the form screen finishes itself
        // before it starts this one, so Back does not reopen the form.
        finish();
    }

}
