/*
 * Holds the coupon records for one order. Only the inner record implements Serializable, so a
 * record can travel on its own but the outer wrapper cannot. Every record field is an int or a
 * String, both serializable, so no field blocks that.
 */
package com.pritatec.www.djjf.bean.invest;

import java.io.Serializable;
import java.util.List;

/**
 * Coupons usable for one order.
 */
public class OrderCouponList {
    private List<CouponListBean> couponList;

    public List<CouponListBean> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponListBean> couponList) {
        this.couponList = couponList;
    }

    /**
     * Passed between screens as an intent extra.
     */
    public static class CouponListBean implements Serializable {
        /**
         * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding,
         * removing or retyping a field changes it, and instances written before the change then
         * fail to read back. The id reads 0 when unset.
         */
        private int id;
        private String amountName;
        private String typeName;
        /**
         * Validity start and end as text, with no ordering check between them.
         */
        private String started_at;
        private String ended_at;
        /**
         * Kept as a String rather than an int code, and not mapped to any constant here.
         */
        private String type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAmountName() {
            return amountName;
        }

        public void setAmountName(String amountName) {
            this.amountName = amountName;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getStarted_at() {
            return started_at;
        }

        public void setStarted_at(String started_at) {
            this.started_at = started_at;
        }

        public String getEnded_at() {
            return ended_at;
        }

        public void setEnded_at(String ended_at) {
            this.ended_at = ended_at;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
