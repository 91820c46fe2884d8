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

    /** A repayment row: LoanDetail's repayment with the row kind, the loan name and the status code. */
    public static class Repayment extends LoanDetail.Repayment {
        /**
         * Row kind. The server sends none, so a parsed row is NORMAL.
         */
        private CodeMap.ListViewHead showType = CodeMap.ListViewHead.NORMAL;
        private String name;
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
