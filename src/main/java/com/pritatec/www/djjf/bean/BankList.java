/*
 * Holds one bank's branch names as a list of strings, which stays null until set.
 */
package com.pritatec.www.djjf.bean;

import java.util.List;

/**
 * Branch names of one bank.
 */
public class BankList {
    private List<String> banklist;

    public List<String> getBanklist() {
        return banklist;
    }

    public void setBanklist(List<String> banklist) {
        this.banklist = banklist;
    }
}
