/*
 * Holds one loan: a BorrowDetail with its terms and a list of Repayment rows that form its plan.
 * Nearly every value is text, so amounts, rates and dates need parsing before arithmetic, and
 * typeCode is the only number. Either part may be null when the answer leaves it out.
 */
package com.pritatec.www.djjf.bean;

import java.util.List;

/**
 * One loan with its repayment plan.
 */
public class LoanDetail extends ResponseData {
    /**
     * Null when the answer has no detail object; check before reading its fields.
     */
    private BorrowDetail borrowDetail;
    /**
     * Null rather than empty when no plan is sent.
     */
    private List<Repayment> repaymentList;

    public BorrowDetail getBorrowDetail() {
        return borrowDetail;
    }

    public void setBorrowDetail(BorrowDetail borrowDetail) {
        this.borrowDetail = borrowDetail;
    }

    public List<Repayment> getRepaymentList() {
        return repaymentList;
    }

    public void setRepaymentList(List<Repayment> repaymentList) {
        this.repaymentList = repaymentList;
    }

    /**
     * typeCode follows CodeMap.LoanStatus.
     */
    public static class BorrowDetail {
        private String name;
        private String account;
        /**
         * account and ori_account are two separate amount texts; neither is derived from the other
         * here.
         */
        private String ori_account;
        /**
         * apr is text here, not a double as in other beans, so it is parsed before use.
         */
        private String apr;
        private String date;
        private String day;
        /**
         * fee is text and null when absent.
         */
        private String fee;
        private String style;
        /**
         * type is text while typeCode is an int; callers compare typeCode with CodeMap.LoanStatus,
         * keeping in mind that an absent code reads as 0.
         */
        private String type;
        private int typeCode;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getOri_account() {
            return ori_account;
        }

        public void setOri_account(String ori_account) {
            this.ori_account = ori_account;
        }

        public String getApr() {
            return apr;
        }

        public void setApr(String apr) {
            this.apr = apr;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getTypeCode() {
            return typeCode;
        }

        public void setTypeCode(int typeCode) {
            this.typeCode = typeCode;
        }
    }

    public static class Repayment {
        /**
         * The time is kept as text in whatever form the answer gives; parse it before sorting or
         * comparing.
         */
        private String repayment_time;
        private String repayment_account;
        /**
         * status is text here, unlike the int typeCode of the loan.
         */
        private String status;
        /**
         * interest and fee are texts separate from repayment_account; a total needs each one
         * parsed and added.
         */
        private String interest;
        private String fee;

        public String getRepayment_time() {
            return repayment_time;
        }

        public void setRepayment_time(String repayment_time) {
            this.repayment_time = repayment_time;
        }

        public String getRepayment_account() {
            return repayment_account;
        }

        public void setRepayment_account(String repayment_account) {
            this.repayment_account = repayment_account;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getInterest() {
            return interest;
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }
    }
}
