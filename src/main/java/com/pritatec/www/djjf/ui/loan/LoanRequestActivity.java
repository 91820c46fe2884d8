/*
 * Opens the loan request screen: onCreate shows the activity_loan_request layout and initNavbar
 * titles the bar 借款申请. No views are bound and no data is loaded here.
 */
package com.pritatec.www.djjf.ui.loan;

import android.os.Bundle;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.drabera.dj.libs.base.view.NavbarController;

public class LoanRequestActivity extends BaseV2Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_request);
    }

    @Override
    protected void initNavbar(NavbarController navbar) {
        super.initNavbar(navbar);
        navbar.setCenterText("借款申请");
    }
}
