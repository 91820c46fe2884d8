/*
 * Wraps a list of loan request rows; each RecordBean keeps one request's id, numeric status with
 * its display name, target amount and creation time, all returned unchanged by its getters.
 */
package com.pritatec.www.djjf.bean.loan;

import java.util.List;

/**
 * One page of the user's loan requests.
 */
public class LoanRecord2 {
    /**
     * Null until setData is called, so readers need a null check before iterating.
     */
    private List<RecordBean> data;

    public List<RecordBean> getData() {
        return data;
    }

    public void setData(List<RecordBean> data) {
        this.data = data;
    }

    public static class RecordBean {
        private int projectId;
        /**
         * status and statusName are set independently and never cross-checked here.
         */
        private int status;
        private double targetAmount;
        private String createdAt;
        private String statusName;

        public int getProjectId() {
            return projectId;
        }

        public void setProjectId(int projectId) {
            this.projectId = projectId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public double getTargetAmount() {
            return targetAmount;
        }

        public void setTargetAmount(double targetAmount) {
            this.targetAmount = targetAmount;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }
    }
}
