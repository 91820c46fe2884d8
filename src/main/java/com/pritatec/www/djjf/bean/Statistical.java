/*
 * Holds display statistics as text values plus one int count, with plain accessors. It has no
 * ResponseData base, so it has no FLAG or MSG.
 */
package com.pritatec.www.djjf.bean;

public class Statistical {
    //累计成交额
    private String TOTALACCOUNT;
    //注册会员总数
    private int TOTALREGUSER;
    //为投资人赚取收益
    private String TOTALEARNINGS;
    /**
     * userEarnings is a string like the totals. Only TOTALREGUSER is numeric, an int that defaults
     * to 0.
     */
    private String userEarnings;

    /**
     * onlineDays is declared after these accessors, which Java allows. It is text and stays null
     * until set.
     */
    public String getOnlineDays() {
        return onlineDays;
    }

    public void setOnlineDays(String onlineDays) {
        this.onlineDays = onlineDays;
    }

    //上线天数
    private String onlineDays;

    public String getTOTALACCOUNT() {
        return TOTALACCOUNT;
    }

    public void setTOTALACCOUNT(String TOTALACCOUNT) {
        this.TOTALACCOUNT = TOTALACCOUNT;
    }

    public int getTOTALREGUSER() {
        return TOTALREGUSER;
    }

    public void setTOTALREGUSER(int TOTALREGUSER) {
        this.TOTALREGUSER = TOTALREGUSER;
    }

    public String getTOTALEARNINGS() {
        return TOTALEARNINGS;
    }

    public void setTOTALEARNINGS(String TOTALEARNINGS) {
        this.TOTALEARNINGS = TOTALEARNINGS;
    }

    public String getUserEarnings() {
        return userEarnings;
    }

    public void setUserEarnings(String userEarnings) {
        this.userEarnings = userEarnings;
    }
}
