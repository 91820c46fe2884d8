package com.pritatec.www.djjf.bean;

import java.util.List;

/**
 * The user's bound bank cards.
 */
public class Bankcard extends ResponseData {
    private List<BankCardBean> bankCard;

    public List<BankCardBean> getBankCard() {
        return bankCard;
    }

    public void setBankCard(List<BankCardBean> bankCard) {
        this.bankCard = bankCard;
    }

    /**
     * The same card record the withdraw info carries, so one card row type serves both lists.
     */
    public static class BankCardBean extends Withdrawals.UserBankInfoBean.BankCardBean {
    }
}
