/*
 * Holds rows of received interest as text fields, plus an int page total, on top of ResponseData.
 * page_pages reads 0 when unset, which looks the same as a result with no pages.
 */
package com.pritatec.www.djjf.bean;

import java.util.List;

/**
 * One page of received interest; page_pages is the page count.
 */
public class Profit extends ResponseData {
    private List<ListBean> list;
    private int page_pages;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getPage_pages() {
        return page_pages;
    }

    public void setPage_pages(int page_pages) {
        this.page_pages = page_pages;
    }

    public static class ListBean {
        private String name;
        /**
         * Payment time as sent, unparsed.
         */
        private String repayYesTime;
        /**
         * Interest is text, not a number, so arithmetic on it needs parsing first, and parsing
         * fails on a malformed value.
         */
        private String interest;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRepayYesTime() {
            return repayYesTime;
        }

        public void setRepayYesTime(String repayYesTime) {
            this.repayYesTime = repayYesTime;
        }

        public String getInterest() {
            return interest;
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }
    }
}
