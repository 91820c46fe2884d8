/*
 * Holds the details of one investment order as plain values. These include the amount, the order
 * and coupon interest, the expected rate, interest start and end times, the project code and name,
 * a status code with its display name, the coupon type, the contract and an integer contract flag.
 * The getters and setters only read and write the fields, with no checks, so numbers read zero and
 * strings null until set.
 */
package com.pritatec.www.djjf.bean.invest;

public class OrderDetail {

    /**
     * Money and rate fields are doubles, so values such as 0.1 plus 0.2 carry binary rounding
     * error; round or format them before showing them.
     */
    private double amount;
    private double couponInterst;
    private String projectCode;
    private double orderInterest;
    private String couponType;
    private String contract;
    private String statusName;
    /**
     * Interest start and end times stay as strings; nothing here parses or orders them.
     */
    private String endInterestAt;
    private String startInterestAt;
    private double expectedRate;
    private String projectName;
    /**
     * status holds the raw code and statusName its display text. The two are set separately, and
     * nothing keeps them in step.
     */
    private String status;
    /**
     * This int has no stated range, and it is 0 until set.
     */
    private int contractFlag;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getCouponInterst() {
        return couponInterst;
    }

    public void setCouponInterst(double couponInterst) {
        this.couponInterst = couponInterst;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public double getOrderInterest() {
        return orderInterest;
    }

    public void setOrderInterest(double orderInterest) {
        this.orderInterest = orderInterest;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getContract() {
        return contract;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getEndInterestAt() {
        return endInterestAt;
    }

    public void setEndInterestAt(String endInterestAt) {
        this.endInterestAt = endInterestAt;
    }

    public String getStartInterestAt() {
        return startInterestAt;
    }

    public void setStartInterestAt(String startInterestAt) {
        this.startInterestAt = startInterestAt;
    }

    public double getExpectedRate() {
        return expectedRate;
    }

    public void setExpectedRate(double expectedRate) {
        this.expectedRate = expectedRate;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getContractFlag() {
        return contractFlag;
    }

    public void setContractFlag(int contractFlag) {
        this.contractFlag = contractFlag;
    }
}
