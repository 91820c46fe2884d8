/*
 * Extends ResponseData with a single settingId string, null until set.
 */
package com.pritatec.www.djjf.bean;

public class OnlineService extends ResponseData {
    private String settingId;

    public String getSettingId() {
        return settingId;
    }

    public void setSettingId(String settingId) {
        this.settingId = settingId;
    }
}
