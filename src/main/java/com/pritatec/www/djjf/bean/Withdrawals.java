/*
 * Models a withdrawal screen response: a status flag and message, the user's account balances and
 * the user's bank cards. The outer object owns one AccountBean and one UserBankInfoBean, each null
 * until set, and the card list hangs off the bank info. Accessors only store and return values;
 * nothing here computes, validates or links amounts, so the numeric and string forms of a balance
 * can disagree if they are filled from different sources.
 */
package com.pritatec.www.djjf.bean;

import java.util.List;

public class Withdrawals {

    /**
     * Status and message are raw strings; this class attaches no meaning to any particular FLAG
     * value.
     */
    private String FLAG;
    private String MSG;

    /**
     * Null until setAccount runs, so callers reading balances must check it first.
     */
    private AccountBean account;

    private UserBankInfoBean userBankInfo;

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

    public UserBankInfoBean getUserBankInfo() {
        return userBankInfo;
    }

    public void setUserBankInfo(UserBankInfoBean userBankInfo) {
        this.userBankInfo = userBankInfo;
    }

    /**
     * Account balances, mostly kept twice: a double for arithmetic and a companion Str field for
     * display, for collection, noUseMoney, total, useMoney and waitrepay. The two forms are set
     * independently, so a caller that changes one must also set the other.
     */
    public static class AccountBean {
        private double collection;
        private String collectionStr;
        private int id;
        private double noUseMoney;
        private String noUseMoneyStr;
        private double total;
        private String totalStr;
        /**
         * totals is a separate string from totalStr and has no double counterpart; the two are
         * stored independently.
         */
        private String totals;
        private double useMoney;
        private String useMoneyStr;
        /**
         * useTXMoneyStr exists only as a string; there is no matching double field.
         */
        private String useTXMoneyStr;
        private int userId;
        /**
         * waitrepay and waittingRepay are distinct fields with separate accessors, as are
         * collection and waittingCollection; setting one never updates the other.
         */
        private double waitrepay;
        private String waitrepayStr;
        /**
         * These two balances have only double forms, with no string companion for display.
         */
        private double waittingCollection;
        private double waittingRepay;

        public String getWaitrepayStr() {
            return waitrepayStr;
        }

        public void setWaitrepayStr(String waitrepayStr) {
            this.waitrepayStr = waitrepayStr;
        }

        public double getWaittingCollection() {
            return waittingCollection;
        }

        public void setWaittingCollection(double waittingCollection) {
            this.waittingCollection = waittingCollection;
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

        public String getCollectionStr() {
            return collectionStr;
        }

        public void setCollectionStr(String collectionStr) {
            this.collectionStr = collectionStr;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNoUseMoneyStr() {
            return noUseMoneyStr;
        }

        public void setNoUseMoneyStr(String noUseMoneyStr) {
            this.noUseMoneyStr = noUseMoneyStr;
        }

        public double getTotal() {
            return total;
        }

        public void setTotal(double total) {
            this.total = total;
        }

        public String getTotalStr() {
            return totalStr;
        }

        public void setTotalStr(String totalStr) {
            this.totalStr = totalStr;
        }

        public String getTotals() {
            return totals;
        }

        public void setTotals(String totals) {
            this.totals = totals;
        }

        public double getUseMoney() {
            return useMoney;
        }

        public void setUseMoney(double useMoney) {
            this.useMoney = useMoney;
        }

        public String getUseMoneyStr() {
            return useMoneyStr;
        }

        public void setUseMoneyStr(String useMoneyStr) {
            this.useMoneyStr = useMoneyStr;
        }



        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public double getWaitrepay() {
            return waitrepay;
        }

        public void setWaitrepay(double waitrepay) {
            this.waitrepay = waitrepay;
        }

        public String getUseTXMoneyStr() {
            return useTXMoneyStr;
        }

        public void setUseTXMoneyStr(String useTXMoneyStr) {
            this.useTXMoneyStr = useTXMoneyStr;
        }

        public double getWaittingRepay() {
            return waittingRepay;
        }

        public void setWaittingRepay(double waittingRepay) {
            this.waittingRepay = waittingRepay;
        }
    }

    /**
     * Bank data for the withdrawal screen: a list of cards plus a separate list of strings, and no
     * code here ties the two lists to each other.
     */
    public static class UserBankInfoBean {

        /**
         * The getter returns the stored list itself, so a caller that modifies it changes this
         * object's cards.
         */
        private List<BankCardBean> bankCard;
        private List<String> listName;

        public List<BankCardBean> getBankCard() {
            return bankCard;
        }

        public void setBankCard(List<BankCardBean> bankCard) {
            this.bankCard = bankCard;
        }

        public List<String> getListName() {
            return listName;
        }

        public void setListName(List<String> listName) {
            this.listName = listName;
        }

        /**
         * One bank card; id is an int while every other field, default_status included, is a
         * String, so a default flag must be compared as text.
         */
        public static class BankCardBean {
            private String account;
            private String bankName;
            private String bankcode;
            private String branch;
            private String default_status;
            private int id;

            /**
             * ideskyBankId is a String kept apart from the int id; the two identify the card
             * independently and are never cross-checked here.
             */
            private String ideskyBankId;

            public String getIdeskyBankId() {
                return ideskyBankId;
            }

            public void setIdeskyBankId(String ideskyBankId) {
                this.ideskyBankId = ideskyBankId;
            }

            public String getAccount() {
                return account;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public String getBankName() {
                return bankName;
            }

            public void setBankName(String bankName) {
                this.bankName = bankName;
            }

            public String getBankcode() {
                return bankcode;
            }

            public void setBankcode(String bankcode) {
                this.bankcode = bankcode;
            }

            public String getBranch() {
                return branch;
            }

            public void setBranch(String branch) {
                this.branch = branch;
            }

            public String getDefault_status() {
                return default_status;
            }

            public void setDefault_status(String default_status) {
                this.default_status = default_status;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
