/*
 * Carries an interest total together with a list of per-repayment entries, each giving a project
 * name, a repayment time and the repaid interest. All values are kept as strings, and nothing here
 * checks that the total equals the sum of the entries.
 */
package com.pritatec.www.djjf.bean.invest;

import java.util.List;

public class InterestRecords {

    /**
     * Kept as text, so callers must parse it before doing any arithmetic with it.
     */
    private String sumInterest;
    private List<EarningRecordBean> earningRecord;

    public String getSumInterest() {
        return sumInterest;
    }

    public void setSumInterest(String sumInterest) {
        this.sumInterest = sumInterest;
    }

    public List<EarningRecordBean> getEarningRecord() {
        return earningRecord;
    }

    public void setEarningRecord(List<EarningRecordBean> earningRecord) {
        this.earningRecord = earningRecord;
    }

    /**
     * Static nested, so an entry can be created without an outer InterestRecords instance; its
     * field names are used as they stand in its accessors.
     */
    public static class EarningRecordBean {

        private String project_name;
        private String repay_at;
        private String repay_interest;

        public String getProject_name() {
            return project_name;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }

        public String getRepay_at() {
            return repay_at;
        }

        public void setRepay_at(String repay_at) {
            this.repay_at = repay_at;
        }

        public String getRepay_interest() {
            return repay_interest;
        }

        public void setRepay_interest(String repay_interest) {
            this.repay_interest = repay_interest;
        }
    }
}
