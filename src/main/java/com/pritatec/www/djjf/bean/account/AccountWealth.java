/*
 * Carries three account totals as strings, as the field note lists; accessors pass values through
 * unchanged, so any number formatting or parsing is left to the caller.
 */
package com.pritatec.www.djjf.bean.account;

public class AccountWealth {


    /**
     * amount : 投资总额
     * validCash : 持有资产
     * sumInterest : 累计收益
     */


    private String amount;
    private String validCash;
    private String sumInterest;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getValidCash() {
        return validCash;
    }

    public void setValidCash(String validCash) {
        this.validCash = validCash;
    }

    public String getSumInterest() {
        return sumInterest;
    }

    public void setSumInterest(String sumInterest) {
        this.sumInterest = sumInterest;
    }
}
