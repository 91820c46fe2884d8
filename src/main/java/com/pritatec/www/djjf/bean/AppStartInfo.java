/*
 * Mutable holder for an imgUrl, an actTitle, an actUrl, and a startTime and endTime stored as long
 * values. It has no logic beyond paired getters and setters.
 */
package com.pritatec.www.djjf.bean;

public class AppStartInfo {
    private String imgUrl;
    private String actTitle;
    private String actUrl;
    private long startTime;
    private long endTime;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getActTitle() {
        return actTitle;
    }

    public void setActTitle(String actTitle) {
        this.actTitle = actTitle;
    }

    public String getActUrl() {
        return actUrl;
    }

    public void setActUrl(String actUrl) {
        this.actUrl = actUrl;
    }

    @Deprecated
    public long getStartTime() {
        return startTime;
    }

    @Deprecated
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Deprecated
    public long getEndTime() {
        return endTime;
    }

    @Deprecated
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
