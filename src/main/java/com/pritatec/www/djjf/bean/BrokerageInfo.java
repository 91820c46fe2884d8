/*
 * Adds brokerage figures on top of ResponseData: four money amounts as double, an invite count as
 * int, and a userLevelName and userLevelApr as strings. Each getter returns its field unchanged
 * and each setter overwrites it, with no range or null checks.
 */
package com.pritatec.www.djjf.bean;

public class BrokerageInfo extends ResponseData {
    private double lastMonthMoney;
    private double yesterdayMoney;
    private double allMoney;
    private double waitReceiveMoney;
    /**
     * The underscored field name is repeated in getTotal_invite_count and setTotal_invite_count,
     * so a rename must change the field and both accessors together.
     */
    private int total_invite_count;
    private String userLevelName;
    /**
     * userLevelApr is a String, not a number like the money fields, so any arithmetic on it needs
     * parsing first.
     */
    private String userLevelApr;

    public double getLastMonthMoney() {
        return lastMonthMoney;
    }

    public void setLastMonthMoney(double lastMonthMoney) {
        this.lastMonthMoney = lastMonthMoney;
    }

    public double getYesterdayMoney() {
        return yesterdayMoney;
    }

    public void setYesterdayMoney(double yesterdayMoney) {
        this.yesterdayMoney = yesterdayMoney;
    }

    public double getAllMoney() {
        return allMoney;
    }

    public void setAllMoney(double allMoney) {
        this.allMoney = allMoney;
    }

    public double getWaitReceiveMoney() {
        return waitReceiveMoney;
    }

    public void setWaitReceiveMoney(double waitReceiveMoney) {
        this.waitReceiveMoney = waitReceiveMoney;
    }

    public int getTotal_invite_count() {
        return total_invite_count;
    }

    public void setTotal_invite_count(int total_invite_count) {
        this.total_invite_count = total_invite_count;
    }

    public String getUserLevelName() {
        return userLevelName;
    }

    public void setUserLevelName(String userLevelName) {
        this.userLevelName = userLevelName;
    }

    public String getUserLevelApr() {
        return userLevelApr;
    }

    public void setUserLevelApr(String userLevelApr) {
        this.userLevelApr = userLevelApr;
    }
}
