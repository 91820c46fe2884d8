/*
 * Extends ResponseData with a single list, limit, of ViewFilterConditionItem entries, which stays
 * null until setLimit is called.
 */
package com.pritatec.www.djjf.bean;

import java.util.List;

/**
 * 查询项目筛选数据
 */

public class FilterCondition extends ResponseData{
    private List<ViewFilterConditionItem> limit;

    public List<ViewFilterConditionItem> getLimit() {
        return limit;
    }

    public void setLimit(List<ViewFilterConditionItem> limit) {
        this.limit = limit;
    }
}
