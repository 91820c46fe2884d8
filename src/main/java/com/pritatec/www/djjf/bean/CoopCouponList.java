/*
 * Wraps a list of CoopCouponInfo on top of ResponseData. toString prints the list, which calls
 * each element's own toString, or prints data=null when unset.
 */
package com.pritatec.www.djjf.bean;

import java.util.List;

public class CoopCouponList extends ResponseData {

    private List<CoopCouponInfo> data;

    public List<CoopCouponInfo> getData() {
        return data;
    }

    public void setData(List<CoopCouponInfo> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CoopCouponList{" +
                "data=" + data +
                '}';
    }
}
