/*
 * Holds a contract file address as text with a plain getter and setter; it is null until set.
 */
package com.pritatec.www.djjf.bean.loan;

/**
 * Address of a contract file.
 */
public class LoanContract {
    private String contractFileUrl;

    public String getContractFileUrl() {
        return contractFileUrl;
    }

    public void setContractFileUrl(String contractFileUrl) {
        this.contractFileUrl = contractFileUrl;
    }
}
