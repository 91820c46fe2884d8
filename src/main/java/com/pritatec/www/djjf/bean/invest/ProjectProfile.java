/*
 * Carries one project's listing data as plain fields with paired getters and setters; nothing here
 * validates, converts or derives a value, so each getter returns what was last set, or the Java
 * default (0, 0.0 or null) when nothing was. Amounts come in two forms: amount and minAmount as
 * text and maxInvestAmount as a double, so comparing them means parsing the text first.
 */
package com.pritatec.www.djjf.bean.invest;

import java.util.List;

/**
 * A project as lists and home floors show it. projectStatus follows
 * CodeMap.ProjectStatus; rate and progress are fractions.
 */
public class ProjectProfile {
    private int id;
    private int term;
    /**
     * Holds a raw code; nothing here checks it against the known statuses, so an unknown code is
     * kept as it came.
     */
    private int projectStatus;
    private int isInvited;
    private int recommandType;
    private String projectName;
    /**
     * Kept as text, unlike maxInvestAmount, so arithmetic with it or a comparison against the
     * double needs a parse first, and Double.parseDouble throws on text that is not a number.
     */
    private String amount;
    private String minAmount;
    /**
     * Opening time as text, stored beside diffTime; no code here keeps the two consistent with
     * each other.
     */
    private String startedBuyAt;
    private double rate;
    private double progress;
    private double maxInvestAmount;
    /**
     * Seconds left until the project opens for sale (drives the countdown).
     */
    private long diffTime;
    /**
     * Null until setCoupons is called, so a reader asking whether any coupon exists has to treat
     * null the same as an empty list.
     */
    private List<CouponsBean> coupons;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTerm() {
        return term;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public int getProjectStatus() {
        return projectStatus;
    }

    public void setProjectStatus(int projectStatus) {
        this.projectStatus = projectStatus;
    }

    public int getIsInvited() {
        return isInvited;
    }

    public void setIsInvited(int isInvited) {
        this.isInvited = isInvited;
    }

    public int getRecommandType() {
        return recommandType;
    }

    public void setRecommandType(int recommandType) {
        this.recommandType = recommandType;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public String getStartedBuyAt() {
        return startedBuyAt;
    }

    public void setStartedBuyAt(String startedBuyAt) {
        this.startedBuyAt = startedBuyAt;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public double getMaxInvestAmount() {
        return maxInvestAmount;
    }

    public void setMaxInvestAmount(double maxInvestAmount) {
        this.maxInvestAmount = maxInvestAmount;
    }

    public long getDiffTime() {
        return diffTime;
    }

    public void setDiffTime(long diffTime) {
        this.diffTime = diffTime;
    }

    public List<CouponsBean> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<CouponsBean> coupons) {
        this.coupons = coupons;
    }

    /**
     * A coupon activity on the project; only whether any exist is read.
     */
    public static class CouponsBean {
    }
}
