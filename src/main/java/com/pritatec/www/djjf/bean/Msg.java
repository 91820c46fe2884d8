/*
 * Standalone holder that does not extend ResponseData. It declares its own MSG and FLAG with the
 * same accessor names, plus bank_err_str.
 */
package com.pritatec.www.djjf.bean;

public class Msg {
    private String MSG;
    private String FLAG;
    private String bank_err_str;

    public String getMSG() {
        return MSG;
    }

    public void setMSG(String msg) {
        MSG = msg;
    }

    public String getFLAG() {
        return FLAG;
    }

    public void setFLAG(String flag) {
        FLAG = flag;
    }

    public String getBank_err_str() {
        return bank_err_str;
    }

    public void setBank_err_str(String bank_err_str) {
        this.bank_err_str = bank_err_str;
    }
}
