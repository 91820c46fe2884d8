/*
 * Holds a fuller breakdown of an account's money as eight string fields, each described by its
 * trailing note. Nothing converts or checks them: values are stored exactly as given and unset
 * fields stay null. Callers that add or compare these amounts must parse them first and handle
 * null.
 */
package com.pritatec.www.djjf.bean.account;

public class AccountWealthDetail {

    private String amount;//累计收益
    private String validCash;//当前持有资产
    private String paymentCapital;//等待回款本金
    private String repaymentCapital;//已收回本金
    private String repaymentInterest;//已收回本金收益
    private String paymentInterest;//等待回款收益
    private String repaymentFee;//累计投资总额
    private String frozenCash;//冻结资金

    /**
     * The accessors do not follow field order, but each getter and setter maps one-to-one onto the
     * field it names.
     */
    public String getRepaymentCapital() {
        return repaymentCapital;
    }

    public void setRepaymentCapital(String repaymentCapital) {
        this.repaymentCapital = repaymentCapital;
    }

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

    public String getPaymentCapital() {
        return paymentCapital;
    }

    public void setPaymentCapital(String paymentCapital) {
        this.paymentCapital = paymentCapital;
    }

    public String getRepaymentFee() {
        return repaymentFee;
    }

    public void setRepaymentFee(String repaymentFee) {
        this.repaymentFee = repaymentFee;
    }

    public String getFrozenCash() {
        return frozenCash;
    }

    public void setFrozenCash(String frozenCash) {
        this.frozenCash = frozenCash;
    }

    public String getRepaymentInterest() {
        return repaymentInterest;
    }

    public void setRepaymentInterest(String repaymentInterest) {
        this.repaymentInterest = repaymentInterest;
    }

    public String getPaymentInterest() {
        return paymentInterest;
    }

    public void setPaymentInterest(String paymentInterest) {
        this.paymentInterest = paymentInterest;
    }
}
