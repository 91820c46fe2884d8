/*
 * Extends ResponseData with an order number and a use time, both held as unparsed strings that the
 * accessors store and return without any checks.
 */
package com.pritatec.www.djjf.bean;

public class UseCoopCouponResult extends ResponseData {

    private String orderNumber;
    private String use_time;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getUse_time() {
        return use_time;
    }

    public void setUse_time(String use_time) {
        this.use_time = use_time;
    }
}
