/*
 * Wraps one page of coupon rows; every field of CouponListBean is text, including the id, type and
 * status codes, so comparisons on them are string equality rather than numeric.
 */
package com.pritatec.www.djjf.bean.market;

import java.util.List;

/**
 * One page of the user's coupons.
 */
public class CouponList {
    /**
     * Null until setCouponList is called, so a reader needs a null check before iterating.
     */
    private List<CouponListBean> couponList;

    public List<CouponListBean> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponListBean> couponList) {
        this.couponList = couponList;
    }

    /**
     * type is compared with CodeMap.CouponType codes as text; status "2" means used.
     */
    public static class CouponListBean {
        /**
         * Stored as text, so a lookup by this id compares strings.
         */
        private String userCouponId;
        private String amountName;
        private String typeName;
        /**
         * A ready-made range label, unlike CouponDetail, which keeps the range bounds as numbers.
         */
        private String investRange;
        private String statusName;
        /**
         * Because the comparison is on text, a padded or zero-led code such as "02" does not equal
         * "2", and neither does "2 ".
         */
        private String type;
        private String status;

        public String getUserCouponId() {
            return userCouponId;
        }

        public void setUserCouponId(String userCouponId) {
            this.userCouponId = userCouponId;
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

        public String getInvestRange() {
            return investRange;
        }

        public void setInvestRange(String investRange) {
            this.investRange = investRange;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
