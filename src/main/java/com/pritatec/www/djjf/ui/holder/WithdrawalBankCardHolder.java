/*
 * Shows one bank card in the withdrawal list. It uses the same row layout as the bank-card list
 * and fills the icon, bank name, default tag and formatted card number from the withdrawal bean.
 */
package com.pritatec.www.djjf.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritatec.www.djjf.MyApplication;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.bean.Withdrawals;
import com.pritatec.www.djjf.utils.BankIconUtils;
import com.pritatec.www.djjf.utils.PhoneUtils;

public class WithdrawalBankCardHolder extends BaseHolder<Withdrawals.UserBankInfoBean.BankCardBean> {

    private TextView defaultTag;
    private ImageView bankIcon;
    private TextView bankName;
    private TextView cardNumber;

    @Override
    public View createView() {
        // Inflate the layout. Initialize the View Holder.
        View view = View.inflate(MyApplication.getAppContext(), R.layout.listview_banckcard, null);
        bankIcon = (ImageView) view.findViewById(R.id.iv_bankcard);
        bankName = (TextView) view.findViewById(R.id.tv_bankcard);
        defaultTag = (TextView) view.findViewById(R.id.tv_bankcard_default);
        cardNumber = (TextView) view.findViewById(R.id.tv_bankcard_number);
        return view;
    }

    @Override
    public void bind(Withdrawals.UserBankInfoBean.BankCardBean bankCardBean) {

        String bankcode1 = bankCardBean.getBankcode();
        int resId = BankIconUtils.getBankIconRes(MyApplication.getAppContext(), bankcode1);
        bankIcon.setImageResource(resId);
        bankName.setText(bankCardBean.getBankName());
        // Only "1" shows the default tag, and the status must be non-null. Anything else makes the
        // tag INVISIBLE, which keeps its layout space.
        if (bankCardBean.getDefault_status().equals("1")) {
            defaultTag.setVisibility(View.VISIBLE);
        } else {
            defaultTag.setVisibility(View.INVISIBLE);
        }
        cardNumber.setText(PhoneUtils.formatCardNumber(bankCardBean.getAccount()));
        // The icon set from the lowercased code replaces the one set above, so this lookup decides
        // which resource is finally shown, e.g. "XYZ" looks up "xyz".
        String bankcode = bankCardBean.getBankcode().toString().toLowerCase();
        resId = BankIconUtils.getBankIconRes(MyApplication.getAppContext(), bankcode);
        bankIcon.setImageResource(resId);
    }
}
