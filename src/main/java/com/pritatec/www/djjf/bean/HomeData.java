/*
 * Holds the four project sections of the old home page as lists of ListBean, each null when
 * absent. ListBean serves both real project rows and the heading rows the screen builds itself,
 * which set only name and value and leave the numbers at 0.
 */
package com.pritatec.www.djjf.bean;

import java.util.List;

/**
 * The old home page: four project sections.
 */
public class HomeData {
    /**
     * Each of the four lists is filled independently; any can be null while the others hold rows.
     */
    private List<ListBean> investList;
    private List<ListBean> coopList;
    private List<ListBean> newoneList;
    private List<ListBean> transferList;

    public List<ListBean> getInvestList() {
        return investList;
    }

    public void setInvestList(List<ListBean> investList) {
        this.investList = investList;
    }

    public List<ListBean> getCoopList() {
        return coopList;
    }

    public void setCoopList(List<ListBean> coopList) {
        this.coopList = coopList;
    }

    public List<ListBean> getNewoneList() {
        return newoneList;
    }

    public void setNewoneList(List<ListBean> newoneList) {
        this.newoneList = newoneList;
    }

    public List<ListBean> getTransferList() {
        return transferList;
    }

    public void setTransferList(List<ListBean> transferList) {
        this.transferList = transferList;
    }

    /**
     * A project row. The screen also builds heading rows of its own: name "type" and the
     * heading text in value.
     */
    public static class ListBean {
        /**
         * Primitive, so a heading row or a missing key leaves id at 0, which a caller cannot tell
         * from a real 0.
         */
        private int id;
        private int account;
        private String name;
        /**
         * Holds the heading text on heading rows; a project row may leave it null.
         */
        private String value;
        /**
         * Text, null when absent.
         */
        private String time_limit;
        private double apr;
        /**
         * A double beside apr; both default to 0.0 when absent.
         */
        private double tenderProgress;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getAccount() {
            return account;
        }

        public void setAccount(int account) {
            this.account = account;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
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
    }
}
