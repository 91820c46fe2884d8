/*
 * Extends ResponseData with a recharge result: a double money amount and two order identifier
 * strings, each stored and returned unchanged.
 */
package com.pritatec.www.djjf.bean;

public class Recharge extends ResponseData{
    /**
     * Held as a double, so decimal amounts are subject to binary floating-point rounding.
     */
    private double money;
    private String merOrderNum;
    private String hnapayOrderId;

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getMerOrderNum() {
        return merOrderNum;
    }

    public void setMerOrderNum(String merOrderNum) {
        this.merOrderNum = merOrderNum;
    }

    public String getHnapayOrderId() {
        return hnapayOrderId;
    }

    public void setHnapayOrderId(String hnapayOrderId) {
        this.hnapayOrderId = hnapayOrderId;
    }
}
