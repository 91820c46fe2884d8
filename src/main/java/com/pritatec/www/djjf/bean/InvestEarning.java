/*
 * Extends ResponseData with earnings data, so one instance carries the inherited FLAG and MSG
 * status fields next to its own values.
 */
package com.pritatec.www.djjf.bean;

public class InvestEarning extends ResponseData{
    //累计投资收益
    private double investEarnings;
    /**
     * Both ints default to 0. isSuperPartnerBorrow is an int flag whose values this class does not
     * interpret.
     */
    private int lixiCouponsCount;
    private int isSuperPartnerBorrow;

    public String getUserLevelApr() {
        return userLevelApr;
    }

    public void setUserLevelApr(String userLevelApr) {
        this.userLevelApr = userLevelApr;
    }

    /**
     * userLevelApr is text, unlike the double investEarnings, so it is returned exactly as set, or
     * null if never set.
     */
    private String userLevelApr;

    public double getInvestEarnings() {
        return investEarnings;
    }

    public void setInvestEarnings(double investEarnings) {
        this.investEarnings = investEarnings;
    }

    public int getLixiCouponsCount() {
        return lixiCouponsCount;
    }

    public void setLixiCouponsCount(int lixiCouponsCount) {
        this.lixiCouponsCount = lixiCouponsCount;
    }

    public int getIsSuperPartnerBorrow() {
        return isSuperPartnerBorrow;
    }

    public void setIsSuperPartnerBorrow(int isSuperPartnerBorrow) {
        this.isSuperPartnerBorrow = isSuperPartnerBorrow;
    }
}
