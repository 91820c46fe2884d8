/*
 * Extends ResponseData with a level message text and an int riskAssessType, which defaults to 0
 * and is stored without any range check.
 */
package com.pritatec.www.djjf.bean;

public class LevelMsg extends ResponseData{
    private String levelMsg;
    private int riskAssessType;

    public String getLevelMsg() {
        return levelMsg;
    }

    public void setLevelMsg(String levelMsg) {
        this.levelMsg = levelMsg;
    }

    public int getRiskAssessType() {
        return riskAssessType;
    }

    public void setRiskAssessType(int riskAssessType) {
        this.riskAssessType = riskAssessType;
    }
}
