/*
 * Holds one coupon on top of ResponseData: coupon_code, typeName, valid_time and coupons_value as
 * strings, plus coupon_times, left_times and status as ints. Setters store values as given, and
 * toString renders every field for logging.
 */
package com.pritatec.www.djjf.bean;

public class CoopCouponInfo extends ResponseData {
    private String coupon_code;
    private String typeName;
    private String valid_time;
    private int coupon_times;
    /**
     * coupon_times and left_times are separate ints, and neither setter checks the other. Nothing
     * here stops left_times from being set above coupon_times.
     */
    private int left_times;
    private int status;
    private String coupons_value;

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getValid_time() {
        return valid_time;
    }

    public void setValid_time(String valid_time) {
        this.valid_time = valid_time;
    }

    public int getCoupon_times() {
        return coupon_times;
    }

    public void setCoupon_times(int coupon_times) {
        this.coupon_times = coupon_times;
    }

    public int getLeft_times() {
        return left_times;
    }

    public void setLeft_times(int left_times) {
        this.left_times = left_times;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCoupons_value() {
        return coupons_value;
    }

    public void setCoupons_value(String coupons_value) {
        this.coupons_value = coupons_value;
    }

    /**
     * String fields are wrapped in single quotes and int fields are not. A null coupon_code prints
     * as coupon_code='null', and an unset status prints as status=0.
     */
    @Override
    public String toString() {
        return "CoopCouponInfo{" +
                "coupon_code='" + coupon_code + '\'' +
                ", typeName='" + typeName + '\'' +
                ", valid_time='" + valid_time + '\'' +
                ", coupon_times=" + coupon_times +
                ", left_times=" + left_times +
                ", status=" + status +
                ", coupons_value='" + coupons_value + '\'' +
                '}';
    }
}
