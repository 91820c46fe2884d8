/*
 * Holds one user profile result: a FLAG status, masked and plain contact fields, status strings,
 * cooperation fields, an invite user id and two nested beans for account balances and accumulated
 * interest. It does not extend ResponseData, so FLAG is its own field and there is no MSG. Nothing
 * is computed: callers read stored values through getters, and toString prints a fixed subset.
 */
package com.pritatec.www.djjf.bean;

public class My {
    private String FLAG;
    /**
     * isBindBankCard is an int defaulting to 0; this class does not interpret its values.
     */
    private int isBindBankCard;
    /**
     * account and accumulation are null until set, so callers must check them before reading
     * through them.
     */
    private AccountBean account;
    /**
     * realNameX and phoneX sit beside realName and phone as separate fields, and setting one of a
     * pair never changes the other.
     */
    private String realNameX;
    private String phoneX;
    private AccumulationBean accumulation;
    /**
     * Status fields are Strings, not booleans, so checks against them need string equality.
     */
    private String emailStatus;
    private String payPwdStatus;
    private String phone;
    private String phoneStatus;
    private String realStatus;
    private String realName;
    private String email;
    private String isCoop;
    private String coopCode;
    /**
     * Integer rather than int, so unlike the int field isBindBankCard it can be null when no value
     * was set.
     */
    private Integer inviteUserid;

    public Integer getInviteUserid() {
        return inviteUserid;
    }

    public void setInviteUserid(Integer inviteUserid) {
        this.inviteUserid = inviteUserid;
    }

    public String getFLAG() {
        return FLAG;
    }

    public void setFLAG(String FLAG) {
        this.FLAG = FLAG;
    }

    public int getIsBindBankCard() {
        return isBindBankCard;
    }

    public void setIsBindBankCard(int isBindBankCard) {
        this.isBindBankCard = isBindBankCard;
    }

    public AccountBean getAccount() {
        return account;
    }

    public void setAccount(AccountBean account) {
        this.account = account;
    }

    public String getRealNameX() {
        return realNameX;
    }

    public void setRealNameX(String realNameX) {
        this.realNameX = realNameX;
    }

    public String getPhoneX() {
        return phoneX;
    }

    public void setPhoneX(String phoneX) {
        this.phoneX = phoneX;
    }

    public AccumulationBean getAccumulation() {
        return accumulation;
    }

    public void setAccumulation(AccumulationBean accumulation) {
        this.accumulation = accumulation;
    }

    public String getEmailStatus() {
        return emailStatus;
    }

    public void setEmailStatus(String emailStatus) {
        this.emailStatus = emailStatus;
    }

    public String getPayPwdStatus() {
        return payPwdStatus;
    }

    public void setPayPwdStatus(String payPwdStatus) {
        this.payPwdStatus = payPwdStatus;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneStatus() {
        return phoneStatus;
    }

    public void setPhoneStatus(String phoneStatus) {
        this.phoneStatus = phoneStatus;
    }

    public String getRealStatus() {
        return realStatus;
    }

    public void setRealStatus(String realStatus) {
        this.realStatus = realStatus;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIsCoop() {
        return isCoop;
    }

    public void setIsCoop(String isCoop) {
        this.isCoop = isCoop;
    }

    public String getCoopCode() {
        return coopCode;
    }

    public void setCoopCode(String coopCode) {
        this.coopCode = coopCode;
    }

    /**
     * Static nested class for balances. Most amounts are held twice, as a double such as total and
     * as text such as totalStr, and each setter writes only its own field, so a pair can disagree.
     * totals and totalStr are also two distinct fields.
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
        private String totals;
        private String waitrepayStr;
        private String totalStr;
        private int userId;
        /**
         * useTXMoneyStr has no double counterpart here, and MyBond.AccountBean has no such field.
         */
        private String useTXMoneyStr;
        private String useMoneyStr;
        /**
         * waittingCollection and waittingRepay are stored apart from collection and waitrepay, and
         * no code here links them.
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

        public String getUseTXMoneyStr() {
            return useTXMoneyStr;
        }

        public void setUseTXMoneyStr(String useTXMoneyStr) {
            this.useTXMoneyStr = useTXMoneyStr;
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

    /**
     * Static nested class holding a single double that defaults to 0.0.
     */
    public static class AccumulationBean {
        private double repaymentYesinterest;

        public double getRepaymentYesinterest() {
            return repaymentYesinterest;
        }

        public void setRepaymentYesinterest(double repaymentYesinterest) {
            this.repaymentYesinterest = repaymentYesinterest;
        }
    }

    @Override
    public String toString() {
        // The nested beans are concatenated through their own toString, which neither overrides,
        // so they print as the class name and hash code, or as null when unset. realNameX and
        // inviteUserid are not printed. With FLAG 1 and isBindBankCard 1 the text starts
        // My{FLAG='1' and ends isBindBankCard=1}.
        return "My{" +
                "FLAG='" + FLAG + '\'' +
                ", account=" + account +
                ", accumulation=" + accumulation +
                ", emailStatus='" + emailStatus + '\'' +
                ", payPwdStatus='" + payPwdStatus + '\'' +
                ", phone='" + phone + '\'' +
                ", phoneStatus='" + phoneStatus + '\'' +
                ", phoneX='" + phoneX + '\'' +
                ", realStatus='" + realStatus + '\'' +
                ", realName='" + realName + '\'' +
                ", email='" + email + '\'' +
                ", isCoop='" + isCoop + '\'' +
                ", coopCode='" + coopCode + '\'' +
                ", isBindBankCard=" + isBindBankCard +
                '}';
    }
}
