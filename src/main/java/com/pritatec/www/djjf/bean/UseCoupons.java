/*
 * Wraps a list of coupon records on top of ResponseData. Each record keeps its amount, unit,
 * validity window, description and icon as strings exactly as set, plus an int uid. No field is
 * parsed or checked, so whatever shows a coupon has to combine value with unit and handle missing
 * fields itself.
 */
package com.pritatec.www.djjf.bean;

import java.util.List;

/**
 * Coupons usable for one investment.
 */
public class UseCoupons extends ResponseData {
    /**
     * Null when unset. A null list and an empty list are distinct states that a reader has to
     * handle separately.
     */
    private List<MyCoupons> lixiCouponsList;

    public List<MyCoupons> getLixiCouponsList() {
        return lixiCouponsList;
    }

    public void setLixiCouponsList(List<MyCoupons> lixiCouponsList) {
        this.lixiCouponsList = lixiCouponsList;
    }

    public static class MyCoupons {
        /**
         * An int, so it reads 0 when unset.
         */
        private int uid;
        private String coupon_type_name;
        /**
         * The amount and its unit are separate strings, so a display has to join them itself.
         */
        private String value;
        private String unit;
        private String description;
        /**
         * Start and end times arrive preformatted as text, and nothing here checks that the start
         * comes before the end.
         */
        private String format_start_time;
        private String format_end_time;
        /**
         * A path string that nothing here resolves or loads.
         */
        private String icon_path;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getCoupon_type_name() {
            return coupon_type_name;
        }

        public void setCoupon_type_name(String coupon_type_name) {
            this.coupon_type_name = coupon_type_name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getFormat_start_time() {
            return format_start_time;
        }

        public void setFormat_start_time(String format_start_time) {
            this.format_start_time = format_start_time;
        }

        public String getFormat_end_time() {
            return format_end_time;
        }

        public void setFormat_end_time(String format_end_time) {
            this.format_end_time = format_end_time;
        }

        public String getIcon_path() {
            return icon_path;
        }

        public void setIcon_path(String icon_path) {
            this.icon_path = icon_path;
        }
    }
}
