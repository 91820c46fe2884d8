/*
 * Holds the user's coupons of one status as MYCOUPONSBean rows, each with texts for name, value,
 * unit, scope and icon, plus start and end date objects. The list field keeps its capitalised
 * name, and the date objects stay null when the answer omits them.
 */
package com.pritatec.www.djjf.bean;

import java.util.List;

/**
 * The user's coupons of one status.
 */
public class Coupon extends ResponseData {
    /**
     * Null, not empty, when the answer has no coupon list, so callers check both cases.
     */
    private List<MYCOUPONSBean> MYCOUPONS;

    public List<MYCOUPONSBean> getMYCOUPONS() {
        return MYCOUPONS;
    }

    public void setMYCOUPONS(List<MYCOUPONSBean> MYCOUPONS) {
        this.MYCOUPONS = MYCOUPONS;
    }

    public static class MYCOUPONSBean {
        private String name;
        /**
         * value and unit are separate texts, both null if absent; value is text, so any sum needs
         * parsing first.
         */
        private String value;
        private String unit;
        private String scope_text;
        private String tender_scope_text;
        private String icon_path;
        /**
         * start_time and end_time share TimeBean; either may be null, so check it before calling
         * getTime.
         */
        private TimeBean start_time;
        private TimeBean end_time;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getScope_text() {
            return scope_text;
        }

        public void setScope_text(String scope_text) {
            this.scope_text = scope_text;
        }

        public String getTender_scope_text() {
            return tender_scope_text;
        }

        public void setTender_scope_text(String tender_scope_text) {
            this.tender_scope_text = tender_scope_text;
        }

        public String getIcon_path() {
            return icon_path;
        }

        public void setIcon_path(String icon_path) {
            this.icon_path = icon_path;
        }

        public TimeBean getStart_time() {
            return start_time;
        }

        public void setStart_time(TimeBean start_time) {
            this.start_time = start_time;
        }

        public TimeBean getEnd_time() {
            return end_time;
        }

        public void setEnd_time(TimeBean end_time) {
            this.end_time = end_time;
        }

        /**
         * Date object as the server sends it; time is in milliseconds.
         */
        public static class TimeBean {
            /**
             * Stays 0 when the object exists but its time key is absent.
             */
            private long time;

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }
        }
    }
}
