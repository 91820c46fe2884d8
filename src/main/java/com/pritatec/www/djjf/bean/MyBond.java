/*
 * Holds a bond summary result: its own FLAG and MSG strings, a nested AccountBean with balances,
 * an int count, an int sumMoney and a waitInterest text. It does not extend ResponseData and
 * defines no toString, so printing an instance shows only the class name and hash code.
 */
package com.pritatec.www.djjf.bean;

public class MyBond {
    private String FLAG;
    private String MSG;
    /**
     * Typed as MyBond.AccountBean, a different class from My.AccountBean despite the same simple
     * name, so an object of one cannot be assigned to the other.
     */
    private AccountBean account;
    private int count;
    /**
     * sumMoney is an int and holds whole numbers only. Passing a double needs an explicit cast,
     * which drops the fraction.
     */
    private int sumMoney;
    /**
     * waitInterest is text while sumMoney is numeric, so the two cannot be combined without
     * parsing.
     */
    private String waitInterest;

    public String getFLAG() {
        return FLAG;
    }

    public void setFLAG(String FLAG) {
        this.FLAG = FLAG;
    }

    public String getMSG() {
        return MSG;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }

    public AccountBean getAccount() {
        return account;
    }

    public void setAccount(AccountBean account) {
        this.account = account;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSumMoney() {
        return sumMoney;
    }

    public void setSumMoney(int sumMoney) {
        this.sumMoney = sumMoney;
    }

    public String getWaitInterest() {
        return waitInterest;
    }

    public void setWaitInterest(String waitInterest) {
        this.waitInterest = waitInterest;
    }

    /**
     * Static nested balance bean with the same fields as My.AccountBean except useTXMoneyStr.
     * Amounts are stored both as doubles and as strings, and each setter writes only its own
     * field, so a pair can differ.
     */
    public static class AccountBean {
        private double total;
        private double noUseMoney;
        private double collection;
        private double useMoney;
        private double waitrepay;
        private int id;
        private String collectionStr;
        private String noUseMoneyStr;
        /**
         * totals and totalStr are two separate string fields, and both are independent of the
         * double total.
         */
        private String totals;
        private String waitrepayStr;
        private String totalStr;
        private int userId;
        private String useMoneyStr;
        /**
         * waittingCollection and waittingRepay default to 0.0 and are independent of collection
         * and waitrepay.
         */
        private double waittingCollection;
        private double waittingRepay;

        public double getTotal() {
            return total;
        }

        public void setTotal(double total) {
            this.total = total;
        }

        public double getNoUseMoney() {
            return noUseMoney;
        }

        public void setNoUseMoney(double noUseMoney) {
            this.noUseMoney = noUseMoney;
        }

        public double getCollection() {
            return collection;
        }

        public void setCollection(double collection) {
            this.collection = collection;
        }

        public double getUseMoney() {
            return useMoney;
        }

        public void setUseMoney(double useMoney) {
            this.useMoney = useMoney;
        }

        public double getWaitrepay() {
            return waitrepay;
        }

        public void setWaitrepay(double waitrepay) {
            this.waitrepay = waitrepay;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCollectionStr() {
            return collectionStr;
        }

        public void setCollectionStr(String collectionStr) {
            this.collectionStr = collectionStr;
        }

        public String getNoUseMoneyStr() {
            return noUseMoneyStr;
        }

        public void setNoUseMoneyStr(String noUseMoneyStr) {
            this.noUseMoneyStr = noUseMoneyStr;
        }

        public String getTotals() {
            return totals;
        }

        public void setTotals(String totals) {
            this.totals = totals;
        }

        public String getWaitrepayStr() {
            return waitrepayStr;
        }

        public void setWaitrepayStr(String waitrepayStr) {
            this.waitrepayStr = waitrepayStr;
        }

        public String getTotalStr() {
            return totalStr;
        }

        public void setTotalStr(String totalStr) {
            this.totalStr = totalStr;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUseMoneyStr() {
            return useMoneyStr;
        }

        public void setUseMoneyStr(String useMoneyStr) {
            this.useMoneyStr = useMoneyStr;
        }

        public double getWaittingCollection() {
            return waittingCollection;
        }

        public void setWaittingCollection(double waittingCollection) {
            this.waittingCollection = waittingCollection;
        }

        public double getWaittingRepay() {
            return waittingRepay;
        }

        public void setWaittingRepay(double waittingRepay) {
            this.waittingRepay = waittingRepay;
        }
    }
}
