/*
 * Holds one page of orders together with a capital and interest summary. The summary and the rows
 * are separate fields that are filled independently, so nothing here makes capital equal the sum
 * of the rows' total_amount, or interest equal the sum of their total_interest. Unset numbers read
 * 0.0 and unset objects read null.
 */
package com.pritatec.www.djjf.bean.invest;

import java.util.List;

/**
 * One page of the user's orders with their capital and interest totals.
 */
public class OrderList {
    /**
     * Null when unset, so check it before reading capital or interest.
     */
    private PaymentCashBean paymentCash;
    private List<OrdersBean> orders;

    public PaymentCashBean getPaymentCash() {
        return paymentCash;
    }

    public void setPaymentCash(PaymentCashBean paymentCash) {
        this.paymentCash = paymentCash;
    }

    public List<OrdersBean> getOrders() {
        return orders;
    }

    public void setOrders(List<OrdersBean> orders) {
        this.orders = orders;
    }

    public static class PaymentCashBean {
        /**
         * Reads 0.0 when unset, the same as a real zero.
         */
        private double capital;
        private double interest;

        public double getCapital() {
            return capital;
        }

        public void setCapital(double capital) {
            this.capital = capital;
        }

        public double getInterest() {
            return interest;
        }

        public void setInterest(double interest) {
            this.interest = interest;
        }
    }

    public static class OrdersBean {
        private int id;
        /**
         * An int flag with no named codes here, reading 0 when unset.
         */
        private int icon_flag;
        private String project_name;
        /**
         * End of interest as text, unparsed.
         */
        private String end_interest_at;
        /**
         * Per-order totals, with no relation between total_amount and total_interest enforced
         * here.
         */
        private double total_amount;
        private double total_interest;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIcon_flag() {
            return icon_flag;
        }

        public void setIcon_flag(int icon_flag) {
            this.icon_flag = icon_flag;
        }

        public String getProject_name() {
            return project_name;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }

        public String getEnd_interest_at() {
            return end_interest_at;
        }

        public void setEnd_interest_at(String end_interest_at) {
            this.end_interest_at = end_interest_at;
        }

        public double getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(double total_amount) {
            this.total_amount = total_amount;
        }

        public double getTotal_interest() {
            return total_interest;
        }

        public void setTotal_interest(double total_interest) {
            this.total_interest = total_interest;
        }
    }
}
