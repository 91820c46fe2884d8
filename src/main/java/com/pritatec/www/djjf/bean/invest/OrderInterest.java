/*
 * Pairs the coupon interest and the order interest of one order as doubles. Both read zero until
 * set, and nothing here adds them together.
 */
package com.pritatec.www.djjf.bean.invest;

public class OrderInterest {

    private double couponInterst;
    private double orderInterest;

    public double getCouponInterst() {
        return couponInterst;
    }

    public void setCouponInterst(double couponInterst) {
        this.couponInterst = couponInterst;
    }

    public double getOrderInterest() {
        return orderInterest;
    }

    public void setOrderInterest(double orderInterest) {
        this.orderInterest = orderInterest;
    }
}
