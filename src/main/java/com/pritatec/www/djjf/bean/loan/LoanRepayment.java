/*
 * Wraps the list of repayment plan rows; each PlansBean holds one installment's project name, due
 * date text, status code with its display name, and the amount, interest and fee as doubles. Field
 * names use underscores, unlike the camelCase beans elsewhere, and the getters and setters repeat
 * them, as in getProject_name.
 */
package com.pritatec.www.djjf.bean.loan;

import java.util.List;

/**
 * Repayment plans of the user's loans.
 */
public class LoanRepayment {
    /**
     * Null until setData is called, so check for null before iterating.
     */
    private List<PlansBean> data;

    public List<PlansBean> getData() {
        return data;
    }

    public void setData(List<PlansBean> data) {
        this.data = data;
    }

    public static class PlansBean {
        private String project_name;
        private String expected_repay_at;
        /**
         * Display text kept beside the numeric status; the two are not cross-checked here.
         */
        private String status_name;
        /**
         * Amount, interest and fee are three separate values; nothing here adds them up or checks
         * that one includes another.
         */
        private double expected_repay_amount;
        private double interest;
        private double fee;
        /**
         * Follows CodeMap.RepayStatus.
         */
        private int status;

        public String getProject_name() {
            return project_name;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }

        public String getExpected_repay_at() {
            return expected_repay_at;
        }

        public void setExpected_repay_at(String expected_repay_at) {
            this.expected_repay_at = expected_repay_at;
        }

        public String getStatus_name() {
            return status_name;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public double getExpected_repay_amount() {
            return expected_repay_amount;
        }

        public void setExpected_repay_amount(double expected_repay_amount) {
            this.expected_repay_amount = expected_repay_amount;
        }

        public double getInterest() {
            return interest;
        }

        public void setInterest(double interest) {
            this.interest = interest;
        }

        public double getFee() {
            return fee;
        }

        public void setFee(double fee) {
            this.fee = fee;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
