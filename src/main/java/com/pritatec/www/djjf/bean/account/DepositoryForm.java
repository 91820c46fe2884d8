/*
 * Wraps a single transUrl string, stored and returned unchanged and null until set.
 */
package com.pritatec.www.djjf.bean.account;

public class DepositoryForm {
    private String transUrl;

    public String getTransUrl() {
        return transUrl;
    }

    public void setTransUrl(String transUrl) {
        this.transUrl = transUrl;
    }

}
