/*
 * Extends ResponseData, inheriting FLAG and MSG, and adds two separate bank error strings,
 * bank_err_msg and bank_err_str, each null until set.
 */
package com.pritatec.www.djjf.bean;

public class Mss  extends ResponseData {
    private String bank_err_msg;
    private String bank_err_str;

    public String getBank_err_msg() {
        return bank_err_msg;
    }

    public void setBank_err_msg(String bank_err_msg) {
        this.bank_err_msg = bank_err_msg;
    }

    public String getBank_err_str() {
        return bank_err_str;
    }

    public void setBank_err_str(String bank_err_str) {
        this.bank_err_str = bank_err_str;
    }
}
