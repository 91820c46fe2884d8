/*
 * Holds three strings, FLAG, newEmail and MSG, with no superclass and no checks. The uppercase
 * field names carry into getFLAG, setFLAG, getMSG and setMSG.
 */
package com.pritatec.www.djjf.bean;

public class EmailAuth {

    private String FLAG;
    private String newEmail;
    private String MSG;

    public String getFLAG() {
        return FLAG;
    }

    public void setFLAG(String FLAG) {
        this.FLAG = FLAG;
    }

    public String getNewEmail() {
        return newEmail;
    }

    public void setNewEmail(String newEmail) {
        this.newEmail = newEmail;
    }

    public String getMSG() {
        return MSG;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }
}
