/*
 * Carries investEarnings and raiseInterest as doubles and persent as a string on top of
 * ResponseData. It computes nothing itself; the values arrive only through the setters.
 */
package com.pritatec.www.djjf.bean;

/**
 * 优惠券收益计算实体
 */

public class CouponEarning extends ResponseData {
    private double investEarnings;
    private double raiseInterest;
    /**
     * persent is text, so a value such as 8.5 can only be used in arithmetic after parsing, unlike
     * the two double fields.
     */
    private String persent;

    public double getInvestEarnings() {
        return investEarnings;
    }

    public void setInvestEarnings(double investEarnings) {
        this.investEarnings = investEarnings;
    }

    public double getRaiseInterest() {
        return raiseInterest;
    }

    public void setRaiseInterest(double raiseInterest) {
        this.raiseInterest = raiseInterest;
    }

    public String getPersent() {
        return persent;
    }

    public void setPersent(String persent) {
        this.persent = persent;
    }

    @Override
    public String toString() {
        return "CouponEarning{" +
                "investEarnings=" + investEarnings +
                ", raiseInterest=" + raiseInterest +
                ", persent='" + persent + '\'' +
                '}';
    }
}
