package com.pritatec.www.djjf.bean;

import java.util.List;

/**
 * One page of the user's repayments.
 */
public class RepaymentList extends ResponseData {
    private List<Repayment> repaymentList;
    private boolean hasMore;

    public List<Repayment> getRepaymentList() {
        return repaymentList;
    }

    public void setRepaymentList(List<Repayment> repaymentList) {
        this.repaymentList = repaymentList;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public static class Repayment {
        /**
         * Row kind. The server sends none, so a parsed row is NORMAL.
         */
        private CodeMap.ListViewHead showType = CodeMap.ListViewHead.NORMAL;
        private String name;
        private String repayment_time;
        private String repayment_account;
        private String status;
        private String interest;
        private String fee;
        /**
         * Follows CodeMap.RepayStatus.
         */
        private int statusCode;

        public CodeMap.ListViewHead getShowType() {
            return showType;
        }

        public void setShowType(CodeMap.ListViewHead showType) {
            this.showType = showType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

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

        public int getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        /**
         * The notice row that heads the list.
         */
        public static Repayment createRepayment() {
            Repayment repayment = new Repayment();
            repayment.setShowType(CodeMap.ListViewHead.HEADVIEW);
            return repayment;
        }
    }
}
