/*
 * Holds a list of project rows on top of what ResponseData adds. Each row is a passive holder of
 * name, term text, rate, progress and minimum amount, and nothing here computes or checks them. To
 * show apr as a percent it has to be multiplied by 100, so 0.12 gives 12.
 */
package com.pritatec.www.djjf.bean;

import java.util.List;

/**
 * One page of a project list (new-user, coop, invest or transfer).
 */
public class Newone extends ResponseData {
    /**
     * Null until set, because no empty list is created, so check it before iterating.
     */
    private List<CommonListBean> commonList;

    public List<CommonListBean> getCommonList() {
        return commonList;
    }

    public void setCommonList(List<CommonListBean> commonList) {
        this.commonList = commonList;
    }

    /**
     * apr and tenderProgress are fractions (0.12 is 12%).
     */
    public static class CommonListBean {
        private String name;
        /**
         * Kept as text, so no unit or range is enforced here.
         */
        private String time_limit;
        private double apr;
        private double tenderProgress;
        /**
         * Whole units only, and an int field reads 0 when no value is set.
         */
        private int lowestAccount;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTime_limit() {
            return time_limit;
        }

        public void setTime_limit(String time_limit) {
            this.time_limit = time_limit;
        }

        public double getApr() {
            return apr;
        }

        public void setApr(double apr) {
            this.apr = apr;
        }

        public double getTenderProgress() {
            return tenderProgress;
        }

        public void setTenderProgress(double tenderProgress) {
            this.tenderProgress = tenderProgress;
        }

        public int getLowestAccount() {
            return lowestAccount;
        }

        public void setLowestAccount(int lowestAccount) {
            this.lowestAccount = lowestAccount;
        }
    }
}
