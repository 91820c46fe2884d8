/*
 * Holds one page of the user's loans as BorrowRecord rows, and hasMore tells whether a further
 * page exists.
 */
package com.pritatec.www.djjf.bean;

import java.util.List;

/**
 * One page of the user's loans.
 */
public class LoanList extends ResponseData {
    /**
     * Null when the answer has no list.
     */
    private List<BorrowRecord> borrowRecord;
    /**
     * An answer without hasMore leaves it false, which reads as no further page, so paging stops.
     */
    private boolean hasMore;

    public List<BorrowRecord> getBorrowRecord() {
        return borrowRecord;
    }

    public void setBorrowRecord(List<BorrowRecord> borrowRecord) {
        this.borrowRecord = borrowRecord;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public static class BorrowRecord {
        /**
         * Primitive id, 0 when the key is absent.
         */
        private int id;
        private String name;
        private String date;
        /**
         * status and type are texts, null when absent.
         */
        private String status;
        private String type;
        /**
         * account is text, like every other field of the row except id.
         */
        private String account;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }
    }
}
