/*
 * Holds one coupon's display texts and its usage limits. The limits are the day range in
 * invest_range_start and invest_range_end and the amount floor in limit_amount; the other fields
 * are already-formatted strings for showing. The accessors only store and return values, and no
 * method here tests an investment against the limits, so a caller has to do that check itself.
 */
package com.pritatec.www.djjf.bean.market;

/**
 * One coupon of the user. invest_range_start and invest_range_end bound the project term in
 * days.
 */
public class CouponDetail {
    private String typeName;
    private String amountName;
    /**
     * Validity dates are kept as text, so checking whether the coupon is still valid needs them
     * parsed first.
     */
    private String startedAt;
    private String endedAt;
    private String statusName;
    private String usedRangeName;
    private String projectCategory;
    private String investType;
    /**
     * Both bounds default to 0 when not set; nothing here orders them, so a start above the end is
     * kept as given.
     */
    private int invest_range_start;
    private int invest_range_end;
    /**
     * Least amount an investment must exceed to use the coupon.
     */
    private double limit_amount;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getAmountName() {
        return amountName;
    }

    public void setAmountName(String amountName) {
        this.amountName = amountName;
    }

    public String getStartedAt() {
        return startedAt;
    }

    public void setStartedAt(String startedAt) {
        this.startedAt = startedAt;
    }

    public String getEndedAt() {
        return endedAt;
    }

    public void setEndedAt(String endedAt) {
        this.endedAt = endedAt;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getUsedRangeName() {
        return usedRangeName;
    }

    public void setUsedRangeName(String usedRangeName) {
        this.usedRangeName = usedRangeName;
    }

    public String getProjectCategory() {
        return projectCategory;
    }

    public void setProjectCategory(String projectCategory) {
        this.projectCategory = projectCategory;
    }

    public String getInvestType() {
        return investType;
    }

    public void setInvestType(String investType) {
        this.investType = investType;
    }

    public int getInvest_range_start() {
        return invest_range_start;
    }

    public void setInvest_range_start(int invest_range_start) {
        this.invest_range_start = invest_range_start;
    }

    public int getInvest_range_end() {
        return invest_range_end;
    }

    public void setInvest_range_end(int invest_range_end) {
        this.invest_range_end = invest_range_end;
    }

    public double getLimit_amount() {
        return limit_amount;
    }

    public void setLimit_amount(double limit_amount) {
        this.limit_amount = limit_amount;
    }
}
