/*
 * Extends ResponseData with invitation figures: counts, a numeric invite code, award amounts
 * already sent and still waiting, and a notice text, each behind a plain getter and setter.
 */
package com.pritatec.www.djjf.bean;

public class InviteInfo extends ResponseData{
    private int touziCount;
    private int inviteCount;
    /**
     * inviteCode is an int, so it is held as a number and cannot keep leading zeros or letters.
     */
    private int inviteCode;
    /**
     * Award amounts are doubles defaulting to 0.0, so an unset award reads the same as a zero
     * award.
     */
    private double finishSendAward;
    private String notice;
    private double waitSendAward;

    public int getTouziCount() {
        return touziCount;
    }

    public void setTouziCount(int touziCount) {
        this.touziCount = touziCount;
    }

    public int getInviteCount() {
        return inviteCount;
    }

    public void setInviteCount(int inviteCount) {
        this.inviteCount = inviteCount;
    }

    public int getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(int inviteCode) {
        this.inviteCode = inviteCode;
    }

    public double getFinishSendAward() {
        return finishSendAward;
    }

    public void setFinishSendAward(double finishSendAward) {
        this.finishSendAward = finishSendAward;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public double getWaitSendAward() {
        return waitSendAward;
    }

    public void setWaitSendAward(double waitSendAward) {
        this.waitSendAward = waitSendAward;
    }
}
