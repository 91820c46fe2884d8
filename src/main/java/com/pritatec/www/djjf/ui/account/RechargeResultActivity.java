/*
 * Shows a fixed message that the recharge request was submitted and should arrive within 10 to 15
 * minutes. Its only button closes the screen, and RechargeActivity has already finished itself
 * before starting this one.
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

public class RechargeResultActivity extends BaseV2Activity{
  @BindView(R.id.tv_result_msg)
  TextView mTvMsg;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_account_depresult);
    ButterKnife.bind(this);
    mTvMsg.setText("充值申请已提交，预计10~15分钟内到账");
  }

  @Override
  protected void initNavbar(NavbarController navbar) {
    super.initNavbar(navbar);
    navbar.setCenterText("充值");
  }

  @OnClick(R.id.btn_result_submit)
  public void onSubmit(){
    finish();
  }
}
