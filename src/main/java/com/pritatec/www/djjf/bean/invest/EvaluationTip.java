/*
 * Holds a single estimate tip string, which stays null until set, with a plain getter and setter.
 */
package com.pritatec.www.djjf.bean.invest;

public class EvaluationTip {

    private String estimateTip;

    public String getEstimateTip() {
        return estimateTip;
    }

    public void setEstimateTip(String estimateTip) {
        this.estimateTip = estimateTip;
    }
}
