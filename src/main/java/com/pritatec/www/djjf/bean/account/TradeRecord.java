/*
 * Holds one list of trade rows. Each row has text fields for kind, time and amount, plus two int
 * codes that are read by sign. Both codes default to 0, so an unset row reads as in progress and
 * has neither direction.
 */
package com.pritatec.www.djjf.bean.account;

import java.util.List;

/**
 * One page of trade records.
 */
public class TradeRecord {
    /**
     * Null until set, and no paging information travels with this list.
     */
    private List<RecordBean> records;

    public List<RecordBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordBean> records) {
        this.records = records;
    }

    public static class RecordBean {
        private String typeName;
        private String createdAt;
        /**
         * Amount as text and unparsed. The direction is coded separately in status.
         */
        private String amount;
        /**
         * Sign of the movement: below 0 out, above 0 in.
         */
        private int status;
        /**
         * Above 0 done, below 0 failed, 0 in progress.
         */
        private int operatorStatus;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getOperatorStatus() {
            return operatorStatus;
        }

        public void setOperatorStatus(int operatorStatus) {
            this.operatorStatus = operatorStatus;
        }
    }
}
