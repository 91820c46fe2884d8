/*
 * Holds the figures of a single loan request: term, status, target and actual amounts, expected
 * rate, fee and key dates, as fields whose plain getters and setters store and return values
 * unchanged.
 */
package com.pritatec.www.djjf.bean.loan;

/**
 * One loan request.
 */
public class LoanRecordDetail {
    private int projectTerm;
    /**
     * The numeric code and statusName are stored separately, and nothing here ties one to the
     * other.
     */
    private int status;
    private double targetAmount;
    /**
     * Separate from targetAmount; nothing here requires the two to match or bounds one by the
     * other, and both read 0.0 when never set.
     */
    private double actualAmount;
    /**
     * Stored without scaling; any conversion to a shown percentage belongs to the reader.
     */
    private double expectedRate;
    private double fee;
    private String repaymentMethodName;
    /**
     * This date and lastRepayDay both stay text, so sorting or comparing them needs parsing first.
     */
    private String startInterestAt;
    private String statusName;
    private String lastRepayDay;

    public int getProjectTerm() {
        return projectTerm;
    }

    public void setProjectTerm(int projectTerm) {
        this.projectTerm = projectTerm;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getTargetAmount() {
        return targetAmount;
    }

    public void setTargetAmount(double targetAmount) {
        this.targetAmount = targetAmount;
    }

    public double getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(double actualAmount) {
        this.actualAmount = actualAmount;
    }

    public double getExpectedRate() {
        return expectedRate;
    }

    public void setExpectedRate(double expectedRate) {
        this.expectedRate = expectedRate;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public String getRepaymentMethodName() {
        return repaymentMethodName;
    }

    public void setRepaymentMethodName(String repaymentMethodName) {
        this.repaymentMethodName = repaymentMethodName;
    }

    public String getStartInterestAt() {
        return startInterestAt;
    }

    public void setStartInterestAt(String startInterestAt) {
        this.startInterestAt = startInterestAt;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getLastRepayDay() {
        return lastRepayDay;
    }

    public void setLastRepayDay(String lastRepayDay) {
        this.lastRepayDay = lastRepayDay;
    }
}
