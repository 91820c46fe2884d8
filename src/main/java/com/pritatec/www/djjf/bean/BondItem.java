/*
 * Holds one page of the user's invested projects as TendersBean rows, each with names, codes,
 * rates, amounts and three date objects. isSuccess reads the inherited FLAG through CodeMap.FLAG,
 * so a caller checks it before relying on borrowList. Unset object fields stay null and unset
 * numbers stay 0, so a missing date or collection must be checked before its getter is used.
 */
package com.pritatec.www.djjf.bean;

import java.util.List;

/**
 * One page of the user's invested (transferable) projects.
 */
public class BondItem extends ResponseData {
    /**
     * Stays null when the answer carries no list, so callers check for null as well as for an
     * empty page.
     */
    private List<TendersBean> borrowList;

    public List<TendersBean> getBorrowList() {
        return borrowList;
    }

    public void setBorrowList(List<TendersBean> borrowList) {
        this.borrowList = borrowList;
    }

    /**
     * True when FLAG is "T".
     */
    public boolean isSuccess() {
        // The flag string from ResponseData is mapped through CodeMap.FLAG and the result compared
        // by reference with its TRUE entry; any other mapped value gives false.
        return CodeMap.FLAG.get(getFLAG()) == CodeMap.FLAG.TRUE;
    }

    public static class TendersBean {
        private String name;
        private String borrow_code;
        private String borrow_id;
        private String time_limit;
        private String androidFilePath;
        private String status;
        /**
         * Text, unlike the numeric apr fields, so it must be parsed before any arithmetic.
         */
        private String interest;
        /**
         * apr and bonus_apr are separate doubles; a project whose answer leaves out bonus_apr
         * keeps it at 0.
         */
        private double apr;
        private double bonus_apr;
        /**
         * Reads 0 when the answer leaves it out.
         */
        private double lixi_coupon_money;
        /**
         * Both money and multiple_account are ints, so the share count truncates: 5000 / 100 gives
         * 50 shares, and 5050 / 100 also gives 50; multiple_account must not be 0 for that count.
         */
        private int money;
        /**
         * Amount of one share; the share count is money / multiple_account.
         */
        private int multiple_account;
        /**
         * The three date objects are null when absent, so callers read getTime only after a null
         * check.
         */
        private Addtime addtime;
        private EndTimelimit endtime_limit;
        private Validtime valid_time;
        /**
         * Wraps waitInterest; null when the answer has no collection object.
         */
        private CollectionBean collection;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBorrow_code() {
            return borrow_code;
        }

        public void setBorrow_code(String borrow_code) {
            this.borrow_code = borrow_code;
        }

        public String getBorrow_id() {
            return borrow_id;
        }

        public void setBorrow_id(String borrow_id) {
            this.borrow_id = borrow_id;
        }

        public String getTime_limit() {
            return time_limit;
        }

        public void setTime_limit(String time_limit) {
            this.time_limit = time_limit;
        }

        public String getAndroidFilePath() {
            return androidFilePath;
        }

        public void setAndroidFilePath(String androidFilePath) {
            this.androidFilePath = androidFilePath;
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

        public double getApr() {
            return apr;
        }

        public void setApr(double apr) {
            this.apr = apr;
        }

        public double getBonus_apr() {
            return bonus_apr;
        }

        public void setBonus_apr(double bonus_apr) {
            this.bonus_apr = bonus_apr;
        }

        public double getLixi_coupon_money() {
            return lixi_coupon_money;
        }

        public void setLixi_coupon_money(double lixi_coupon_money) {
            this.lixi_coupon_money = lixi_coupon_money;
        }

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public int getMultiple_account() {
            return multiple_account;
        }

        public void setMultiple_account(int multiple_account) {
            this.multiple_account = multiple_account;
        }

        public Addtime getAddtime() {
            return addtime;
        }

        public void setAddtime(Addtime addtime) {
            this.addtime = addtime;
        }

        public EndTimelimit getEndtime_limit() {
            return endtime_limit;
        }

        public void setEndtime_limit(EndTimelimit endtime_limit) {
            this.endtime_limit = endtime_limit;
        }

        public Validtime getValid_time() {
            return valid_time;
        }

        public void setValid_time(Validtime valid_time) {
            this.valid_time = valid_time;
        }

        public CollectionBean getCollection() {
            return collection;
        }

        public void setCollection(CollectionBean collection) {
            this.collection = collection;
        }

        /**
         * Date object as the server sends it; time is in milliseconds.
         */
        public static class Addtime {
            private long time;

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }
        }

        /**
         * Same single long field as Addtime, read the same way through getTime.
         */
        public static class EndTimelimit {
            private long time;

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }
        }

        /**
         * Same single long field as Addtime and EndTimelimit.
         */
        public static class Validtime {
            private long time;

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }
        }

        /**
         * waitInterest is a double that stays 0.0 when absent, so 0 does not tell a missing value
         * from a true zero.
         */
        public static class CollectionBean {
            private double waitInterest;

            public double getWaitInterest() {
                return waitInterest;
            }

            public void setWaitInterest(double waitInterest) {
                this.waitInterest = waitInterest;
            }
        }
    }
}
