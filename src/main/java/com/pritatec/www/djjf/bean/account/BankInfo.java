/*
 * Passive holder of a bank's name, logo reference and two limit strings, with no ResponseData
 * parent. Because the limits are text, comparing an amount against them needs parsing first.
 */
package com.pritatec.www.djjf.bean.account;

/**
 * A bank with its logo and limits.
 */
public class BankInfo {
    private String bankName;
    private String logo;
    /**
     * Per-transaction limit as text. Nothing checks it against totalDailyLimited, so a single
     * limit above the daily one passes through unchanged.
     */
    private String singleLimited;
    private String totalDailyLimited;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSingleLimited() {
        return singleLimited;
    }

    public void setSingleLimited(String singleLimited) {
        this.singleLimited = singleLimited;
    }

    public String getTotalDailyLimited() {
        return totalDailyLimited;
    }

    public void setTotalDailyLimited(String totalDailyLimited) {
        this.totalDailyLimited = totalDailyLimited;
    }
}
