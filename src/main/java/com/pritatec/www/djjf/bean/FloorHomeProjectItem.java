/*
 * Mutable holder for one listed project entry: ids, a rate, a progress value, amounts kept as
 * text, a status name, a start time and several int and boolean flags. Every field is read and
 * written only through its paired getter and setter, with no checks or derived values. toString
 * renders a fixed subset for logging.
 */
package com.pritatec.www.djjf.bean;

public class FloorHomeProjectItem{
    /**
     * Numeric fields default to 0, boolean fields to false and String fields to null until set, so
     * an unset value cannot be told apart from a real zero or false.
     */
    private int id;
    private String timeLimit;
    private int actId;
    private double apr;
    private int borrowId;
    private double tenderProgress;
    /**
     * account and lowestAccount are text, not numbers, so any arithmetic on them needs parsing by
     * the caller.
     */
    private String account;
    private String lowestAccount;
    private String borrorName;
    /**
     * canClick and isWaitBorrow are plain ints; the class accepts any int and gives no meaning to
     * particular values.
     */
    private int canClick;
    private String statusName;
    /**
     * skillStartTime is a long with no unit fixed by this class; it is stored and printed
     * unchanged.
     */
    private long skillStartTime;
    private int isWaitBorrow;
    private double limitNumber;
    private String startBuyAt;
    private int projectStatus;
    private boolean isCouponActivity;
    private boolean isVipPartner;
    private boolean isHot;

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    public int getActId() {
        return actId;
    }

    public void setActId(int actId) {
        this.actId = actId;
    }

    public double getApr() {
        return apr;
    }

    public void setApr(double apr) {
        this.apr = apr;
    }

    public int getBorrowId() {
        return borrowId;
    }

    public void setBorrowId(int borrowId) {
        this.borrowId = borrowId;
    }

    public double getTenderProgress() {
        return tenderProgress;
    }

    public void setTenderProgress(double tenderProgress) {
        this.tenderProgress = tenderProgress;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBorrorName() {
        return borrorName;
    }

    public void setBorrorName(String borrorName) {
        this.borrorName = borrorName;
    }

    public int getCanClick() {
        return canClick;
    }

    public void setCanClick(int canClick) {
        this.canClick = canClick;
    }

    public long getSkillStartTime() {
        return skillStartTime;
    }

    public void setSkillStartTime(long skillStartTime) {
        this.skillStartTime = skillStartTime;
    }

    public int getIsWaitBorrow() {
        return isWaitBorrow;
    }

    public void setIsWaitBorrow(int isWaitBorrow) {
        this.isWaitBorrow = isWaitBorrow;
    }

    public String getLowestAccount() {
        return lowestAccount;
    }

    public void setLowestAccount(String lowestAccount) {
        this.lowestAccount = lowestAccount;
    }

    public double getLimitNumber() {
        return limitNumber;
    }

    public void setLimitNumber(double limitNumber) {
        this.limitNumber = limitNumber;
    }

    public String getStartBuyAt() {
        return startBuyAt;
    }

    public void setStartBuyAt(String startBuyAt) {
        this.startBuyAt = startBuyAt;
    }

    public int getProjectStatus() {
        return projectStatus;
    }

    public void setProjectStatus(int projectStatus) {
        this.projectStatus = projectStatus;
    }

    /**
     * The getIs prefix is used instead of isX, so under JavaBeans naming the property is
     * isCouponActivity rather than couponActivity; the same holds for getIsVipPartner and
     * getIsHot.
     */
    public boolean getIsCouponActivity() {
        return isCouponActivity;
    }

    public void setIsCouponActivity(boolean couponActivity) {
        isCouponActivity = couponActivity;
    }

    public boolean getIsVipPartner() {
        return isVipPartner;
    }

    public void setIsVipPartner(boolean vipPartner) {
        isVipPartner = vipPartner;
    }

    public boolean getIsHot() {
        return isHot;
    }

    public void setIsHot(boolean hot) {
        isHot = hot;
    }

    @Override
    public String toString() {
        // timeLimit, borrorName and statusName are printed in single quotes, account and
        // lowestAccount bare, and a null field prints as null. For id 5, timeLimit 3 and apr 8.5
        // the text starts FloorHomeProjectItem{id=5, timeLimit='3', actId=0, apr=8.5. limitNumber,
        // startBuyAt, projectStatus and the three boolean flags are not printed.
        return "FloorHomeProjectItem{" +
                "id=" + id +
                ", timeLimit='" + timeLimit + '\'' +
                ", actId=" + actId +
                ", apr=" + apr +
                ", borrowId=" + borrowId +
                ", tenderProgress=" + tenderProgress +
                ", account=" + account +
                ", lowestAccount=" + lowestAccount +
                ", borrorName='" + borrorName + '\'' +
                ", canClick=" + canClick +
                ", statusName='" + statusName + '\'' +
                ", skillStartTime=" + skillStartTime +
                ", isWaitBorrow=" + isWaitBorrow +
                '}';
    }
}
