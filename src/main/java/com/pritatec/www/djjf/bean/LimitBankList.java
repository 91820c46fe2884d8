/*
 * Holds recharge limits per bank; each row pairs bank name and code with a single and a daily
 * limit, all as text.
 */
package com.pritatec.www.djjf.bean;

import java.util.List;

/**
 * Recharge limits per bank.
 */
public class LimitBankList extends ResponseData {
    /**
     * BankList here is the nested LimitBankList.BankList, which shadows the package's own BankList
     * bean of branch names; reaching that one needs its full name.
     */
    private List<BankList> banklist;

    public List<BankList> getBanklist() {
        return banklist;
    }

    public void setBanklist(List<BankList> banklist) {
        this.banklist = banklist;
    }

    public static class BankList {
        private String bankName;
        private String bankcode;
        /**
         * Limits are text and null if absent, so they are parsed before any comparison.
         */
        private String singleLimit;
        private String daysLimit;

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankcode() {
            return bankcode;
        }

        public void setBankcode(String bankcode) {
            this.bankcode = bankcode;
        }

        public String getSingleLimit() {
            return singleLimit;
        }

        public void setSingleLimit(String singleLimit) {
            this.singleLimit = singleLimit;
        }

        public String getDaysLimit() {
            return daysLimit;
        }

        public void setDaysLimit(String daysLimit) {
            this.daysLimit = daysLimit;
        }
    }
}
