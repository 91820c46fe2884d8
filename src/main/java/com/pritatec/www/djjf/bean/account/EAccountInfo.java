/*
 * Carries a payment account's holder name and account number as plain strings; the setters store
 * values as given, so an unset account reads as two nulls.
 */
package com.pritatec.www.djjf.bean.account;

/**
 *
 * 第三方支付账号信息
 */
public class EAccountInfo {

    private String xacBankAccountName;
    private String xacBankAccountNumber;

    public String getXacBankAccountName() {
        return xacBankAccountName;
    }

    public void setXacBankAccountName(String xacBankAccountName) {
        this.xacBankAccountName = xacBankAccountName;
    }

    public String getXacBankAccountNumber() {
        return xacBankAccountNumber;
    }

    public void setXacBankAccountNumber(String xacBankAccountNumber) {
        this.xacBankAccountNumber = xacBankAccountNumber;
    }

}
