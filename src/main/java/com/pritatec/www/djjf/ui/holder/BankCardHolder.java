/*
 * Fills one bank-card list row. createView inflates the row layout and keeps its icon, name,
 * default-tag and number views, and each bind call writes one card bean into them. BaseHolder
 * calls createView from its constructor, so the views exist before any bind.
 */
package com.pritatec.www.djjf.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritatec.www.djjf.MyApplication;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.bean.Bankcard;
import com.pritatec.www.djjf.utils.BankIconUtils;
import com.pritatec.www.djjf.utils.PhoneUtils;

/**
 * 银行卡展示
 */
public class BankCardHolder extends BaseHolder<Bankcard.BankCardBean> {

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
    public void bind(Bankcard.BankCardBean bean) {
        bankName.setText(bean.getBankName());
        // Only the exact string "1" shows the default tag, and the status must be non-null. Any
        // other value makes the tag INVISIBLE, which hides it but keeps its layout space, unlike
        // GONE.
        if (bean.getDefault_status().equals("1")) {
            defaultTag.setVisibility(View.VISIBLE);
        } else {
            defaultTag.setVisibility(View.INVISIBLE);
        }
        cardNumber.setText(PhoneUtils.formatCardNumber(bean.getAccount()));
        // The code is lowercased before the icon lookup, so "XYZ" and "xyz" resolve the same
        // resource.
        String bankcode = bean.getBankcode().toString().toLowerCase();
        int resId = BankIconUtils.getBankIconRes(MyApplication.getAppContext(), bankcode);
        bankIcon.setImageResource(resId);
    }
}
