/*
 * Extends ResponseData with one list of Brokerage entries. Each entry carries an award_money
 * double, a state string and a date_str string.
 */
package com.pritatec.www.djjf.bean;

import java.util.List;

public class BrokerageList extends ResponseData{

    private List<Brokerage> brokerageDetail;

    public List<Brokerage> getBrokerageDetail() {
        return brokerageDetail;
    }

    public void setBrokerageDetail(List<Brokerage> brokerageDetail) {
        this.brokerageDetail = brokerageDetail;
    }

    /**
     * Brokerage is static, so entries can be built without a BrokerageList instance. All three
     * fields stay at their defaults (0.0 or null) until set.
     */
    public static class Brokerage {
        private double award_money;
        private String state;
        private String date_str;

        public double getAward_money() {
            return award_money;
        }

        public void setAward_money(double award_money) {
            this.award_money = award_money;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getDate_str() {
            return date_str;
        }

        public void setDate_str(String date_str) {
            this.date_str = date_str;
        }
    }
}
