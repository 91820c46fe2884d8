package com.pritatec.www.djjf.ui.adapter;

import com.pritatec.www.djjf.base.BaseListAdapter;
import com.pritatec.www.djjf.bean.Withdrawals;
import com.pritatec.www.djjf.ui.holder.BankCardHolder;
import com.pritatec.www.djjf.ui.holder.BaseHolder;
import com.pritatec.www.djjf.ui.holder.WithdrawalBankCardHolder;

import java.util.ArrayList;

/**
 * Bank card rows. The card list screen passes Bankcard cards and the withdraw card chooser passes
 * the cards of its Withdrawals answer; each kind has its own holder.
 */
public class BankCardAdapter extends BaseListAdapter<Object> {

    public BankCardAdapter(ArrayList cards) {
        super(cards);
    }

    @Override
    protected BaseHolder createHolder(int position) {
        if (list.get(position) instanceof Withdrawals.UserBankInfoBean.BankCardBean) {
            return new WithdrawalBankCardHolder();
        }
        return new BankCardHolder();
    }
}
