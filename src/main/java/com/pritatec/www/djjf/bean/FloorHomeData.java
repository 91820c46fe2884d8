/*
 * Extends ResponseData with one list of FloorHomeDataItem entries, appHomeActListInfo. The getter
 * returns and the setter stores that same list object without copying it.
 */
package com.pritatec.www.djjf.bean;

import java.util.List;

/**
 * 首页楼层数据
 */

public class FloorHomeData extends ResponseData {
    private List<FloorHomeDataItem> appHomeActListInfo;

    public List<FloorHomeDataItem> getAppHomeActListInfo() {
        return appHomeActListInfo;
    }

    public void setAppHomeActListInfo(List<FloorHomeDataItem> appHomeActListInfo) {
        this.appHomeActListInfo = appHomeActListInfo;
    }
}
