/*
 * Groups related data on top of ResponseData: a BorrowTenderBean with many per-item fields, a
 * TenderBean with a money total and a count, a TenderProgressBean with an id and a progress value,
 * a riskAssessType code, two message strings and three untyped lists. Details and all three nested
 * classes implement Serializable, and writing a Details also writes every bean and list element it
 * references, so those elements must be serializable as well. None of the classes compute or
 * validate anything; each getter returns what its setter last stored.
 */
package com.pritatec.www.djjf.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable here covers the fields declared in Details; each nested bean implements it
 * separately so it can be written along with the outer object.
 */
public class Details extends ResponseData implements Serializable {

    /**
     * Each bean field starts null, so a call such as getBorrowTender().getApr() made before the
     * setter has run throws a NullPointerException.
     */
    private BorrowTenderBean borrowTender;

    private TenderBean tender;

    /**
     * This tenderProgress is a TenderProgressBean. BorrowTenderBean and TenderProgressBean each
     * also have a double field of the same name, so getTenderProgress on Details returns the bean,
     * not a number.
     */
    private TenderProgressBean tenderProgress;
    /**
     * riskAssessType is a bare int code, and an unset value reads as 0.
     */
    private int riskAssessType;
    private String levelMsg;
    private String suggestMsg;
    /**
     * The three lists are List<?>, so elements come out as Object and callers must cast them;
     * nothing here fixes their element type.
     */
    private List<?> bidMaterialList;
    private List<?> repaymentList;
    private List<?> userAuthorityList;

    public BorrowTenderBean getBorrowTender() {
        return borrowTender;
    }

    public void setBorrowTender(BorrowTenderBean borrowTender) {
        this.borrowTender = borrowTender;
    }

    public TenderBean getTender() {
        return tender;
    }

    public void setTender(TenderBean tender) {
        this.tender = tender;
    }

    public TenderProgressBean getTenderProgress() {
        return tenderProgress;
    }

    public void setTenderProgress(TenderProgressBean tenderProgress) {
        this.tenderProgress = tenderProgress;
    }

    public int getRiskAssessType() {
        return riskAssessType;
    }

    public void setRiskAssessType(int riskAssessType) {
        this.riskAssessType = riskAssessType;
    }

    public List<?> getBidMaterialList() {
        return bidMaterialList;
    }

    public void setBidMaterialList(List<?> bidMaterialList) {
        this.bidMaterialList = bidMaterialList;
    }

    public List<?> getRepaymentList() {
        return repaymentList;
    }

    public void setRepaymentList(List<?> repaymentList) {
        this.repaymentList = repaymentList;
    }

    public List<?> getUserAuthorityList() {
        return userAuthorityList;
    }

    public void setUserAuthorityList(List<?> userAuthorityList) {
        this.userAuthorityList = userAuthorityList;
    }

    public String getLevelMsg() {
        return levelMsg;
    }

    public void setLevelMsg(String levelMsg) {
        this.levelMsg = levelMsg;
    }

    public String getSuggestMsg() {
        return suggestMsg;
    }

    public void setSuggestMsg(String suggestMsg) {
        this.suggestMsg = suggestMsg;
    }

    /**
     * toString shows the three beans and three lists but leaves out riskAssessType, levelMsg and
     * suggestMsg. The nested beans define no toString, so they print as their class name, an @ and
     * a hex hash code.
     */
    @Override
    public String toString() {
        return "Details{" +
                "borrowTender=" + borrowTender +
                ", tender=" + tender +
                ", tenderProgress=" + tenderProgress +
                ", bidMaterialList=" + bidMaterialList +
                ", repaymentList=" + repaymentList +
                ", userAuthorityList=" + userAuthorityList +
                '}';
    }

    /**
     * BorrowTenderBean is static, so it can be created without a Details instance. Its amount
     * fields mix types: account is a String, apr and residueInvestMoney are double, and
     * lowestAccount, mostAccount, residueMoney and tenderMenoy are int.
     */
    public static class BorrowTenderBean implements Serializable {
        /** 借款总额 */
        private String account;
        /**
         * val, type_id, productType and publish, like the other String fields, are kept exactly as
         * set; nothing here parses or checks their content.
         */
        private String val;
        /** 编号 */
        private String borrowCode;
        /** 年化收益率 */
        private double apr;
        private String type_id;
        /** 标的期限 */
        private String timeLimit;
        /** 还款方式 */
        private String style;
        /** 标的状态名称 */

        private String statusName;
        /** 锁定期限 */
        private String validTime;
        /** 已投百分比 */
        private double tenderProgress;

        /** 倍数 */
        private int multipleAccount;
        /** 最大金额 */
        private int mostAccount;
        /** 是否超级合伙人 */
        private int is_super_partner_borrow;
        /** 超级合伙人id */
        private String m_account;
        /** 实际待投金额 */
        private double residueInvestMoney;
        /** 图片路径 */
        private String pic_path;
        /** 借款期限单位 */
        private int isday;
        /**
         * not_format_account is an int kept apart from the String account. Nothing here derives
         * one from the other, so the two can hold unrelated values.
         */
        private int not_format_account;
        /** 借款期限单位 */
        private String interestType;
        /** 标的状态 */
        private String status;
        /** 标的信息 */
        private String name;
        /** 最小金额 */
        private int lowestAccount;
        /** 剩余金额 */
        private int residueMoney;
        /** 用户id */
        private int userId;
        /** 标的id */
        private int id;
        private String productType;
        /** 用户名 */
        private String username;
        /** 金额 */
        private int tenderMenoy;

        private String publish;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public double getApr() {
            return apr;
        }

        public void setApr(double apr) {
            this.apr = apr;
        }

        public String getBorrowCode() {
            return borrowCode;
        }

        public void setBorrowCode(String borrowCode) {
            this.borrowCode = borrowCode;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getInterestType() {
            return interestType;
        }

        public void setInterestType(String interestType) {
            this.interestType = interestType;
        }

        /**
         * isDay1 is a String and is separate from the int isday. Setting one leaves the other
         * untouched, so code reading either must choose which field it relies on.
         */
        private String isDay1;
        private String isDirected;

        public String getIsDay1() {
            return isDay1;
        }

        public void setIsDay1(String isDay1) {
            this.isDay1 = isDay1;
        }

        public String getIsDirected() {
            return isDirected;
        }

        public void setIsDirected(String isDirected) {
            this.isDirected = isDirected;
        }

        /**
         * getIsday and setIsday are split by the residueInvestMoney accessors but act on the same
         * int field, isday.
         */
        public int getIsday() {
            return isday;
        }

        /**
         * residueInvestMoney is a double while residueMoney is an int, and comparing them widens
         * the int. For example, residueMoney 500 against residueInvestMoney 499.5 evaluates as
         * 500.0 > 499.5.
         */
        public double getResidueInvestMoney() {
            return residueInvestMoney;
        }

        public void setResidueInvestMoney(double residueInvestMoney) {
            this.residueInvestMoney = residueInvestMoney;
        }

        public void setIsday(int isday) {
            this.isday = isday;
        }

        public int getLowestAccount() {
            return lowestAccount;
        }

        public void setLowestAccount(int lowestAccount) {
            this.lowestAccount = lowestAccount;
        }

        public String getM_account() {
            return m_account;
        }

        public void setM_account(String m_account) {
            this.m_account = m_account;
        }

        /**
         * is_super_partner_borrow is an int rather than a boolean, so the meaning of each value is
         * left to callers; when unset it reads 0.
         */
        public int getIs_super_partner_borrow() {
            return is_super_partner_borrow;
        }

        public void setIs_super_partner_borrow(int is_super_partner_borrow) {
            this.is_super_partner_borrow = is_super_partner_borrow;
        }

        public int getMostAccount() {
            return mostAccount;
        }

        public void setMostAccount(int mostAccount) {
            this.mostAccount = mostAccount;
        }

        public int getMultipleAccount() {
            return multipleAccount;
        }

        public void setMultipleAccount(int multipleAccount) {
            this.multipleAccount = multipleAccount;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNot_format_account() {
            return not_format_account;
        }

        public void setNot_format_account(int not_format_account) {
            this.not_format_account = not_format_account;
        }

        public String getPic_path() {
            return pic_path;
        }

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }

        public String getProductType() {
            return productType;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public String getPublish() {
            return publish;
        }

        public void setPublish(String publish) {
            this.publish = publish;
        }

        public int getResidueMoney() {
            return residueMoney;
        }

        public void setResidueMoney(int residueMoney) {
            this.residueMoney = residueMoney;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        /**
         * The accessor names follow the field spelling tenderMenoy, so a rename must change the
         * field, getter and setter together.
         */
        public int getTenderMenoy() {
            return tenderMenoy;
        }

        public void setTenderMenoy(int tenderMenoy) {
            this.tenderMenoy = tenderMenoy;
        }

        /**
         * This double belongs to BorrowTenderBean. TenderProgressBean has its own field of the
         * same name and type, and nothing here keeps the two equal.
         */
        public double getTenderProgress() {
            return tenderProgress;
        }

        public void setTenderProgress(double tenderProgress) {
            this.tenderProgress = tenderProgress;
        }

        public String getTimeLimit() {
            return timeLimit;
        }

        public void setTimeLimit(String timeLimit) {
            this.timeLimit = timeLimit;
        }

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getVal() {
            return val;
        }

        public void setVal(String val) {
            this.val = val;
        }

        public String getValidTime() {
            return validTime;
        }

        public void setValidTime(String validTime) {
            this.validTime = validTime;
        }
    }

    /**
     * TenderBean pairs allMoney, kept as a String, with an int cnt; they start as null and 0.
     */
    public static class TenderBean implements Serializable {
        private String allMoney;
        private int cnt;

        public String getAllMoney() {
            return allMoney;
        }

        public void setAllMoney(String allMoney) {
            this.allMoney = allMoney;
        }

        public int getCnt() {
            return cnt;
        }

        public void setCnt(int cnt) {
            this.cnt = cnt;
        }
    }

    /**
     * TenderProgressBean pairs an int id with a double tenderProgress, and is static and
     * Serializable like the other nested beans.
     */
    public static class TenderProgressBean implements Serializable {
        private int id;
        private double tenderProgress;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public double getTenderProgress() {
            return tenderProgress;
        }

        public void setTenderProgress(double tenderProgress) {
            this.tenderProgress = tenderProgress;
        }
    }
}
