/*
 * Holds the signed-in user's profile: numeric flags for password, risk assessment and account
 * stage, contact and name text, and an AccountBean with identity and card details. Both classes
 * implement Serializable, so an instance can be written whole with Java serialization, which needs
 * the nested AccountBean to be serializable as well. Neither declares a serialVersionUID, so the
 * default is computed from the class shape, and changing fields can stop older serialized data
 * from being read.
 */
package com.pritatec.www.djjf.bean.user;

import java.io.Serializable;

/**
 * The signed-in user's profile. isSetPassword and isRisk follow CodeMap.BoolValue;
 * isRealNameAndBindCard is 1 no card, 2 no account, 3 account opened.
 */
public class UserCenter implements Serializable {
    private int userId;
    private int status;
    private int isSetPassword;
    private int isRisk;
    /**
     * The default 0, when never set, lies outside the 1 to 3 stages the class comment lists, so it
     * matches none of them.
     */
    private int isRealNameAndBindCard;
    private String mobile;
    private String realname;
    /**
     * Null until setAccount is called, so reading card or identity details needs a null check
     * first.
     */
    private AccountBean account;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsSetPassword() {
        return isSetPassword;
    }

    public void setIsSetPassword(int isSetPassword) {
        this.isSetPassword = isSetPassword;
    }

    public int getIsRisk() {
        return isRisk;
    }

    public void setIsRisk(int isRisk) {
        this.isRisk = isRisk;
    }

    public int getIsRealNameAndBindCard() {
        return isRealNameAndBindCard;
    }

    public void setIsRealNameAndBindCard(int isRealNameAndBindCard) {
        this.isRealNameAndBindCard = isRealNameAndBindCard;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public AccountBean getAccount() {
        return account;
    }

    public void setAccount(AccountBean account) {
        this.account = account;
    }

    /**
     * Identity and bound card; mobile is the card's reserved number.
     */
    public static class AccountBean implements Serializable {
        private String idNumber;
        private String bankName;
        private String bankCardNumber;
        /**
         * Distinct from the outer mobile: this is the number tied to the bank card, and the two
         * can differ.
         */
        private String mobile;

        public String getIdNumber() {
            return idNumber;
        }

        public void setIdNumber(String idNumber) {
            this.idNumber = idNumber;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankCardNumber() {
            return bankCardNumber;
        }

        public void setBankCardNumber(String bankCardNumber) {
            this.bankCardNumber = bankCardNumber;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
