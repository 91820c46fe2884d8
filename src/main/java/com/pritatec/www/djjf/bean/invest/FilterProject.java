/*
 * Wraps a list of ProjectProfile entries under data, storing and returning the given list
 * reference as is.
 */
package com.pritatec.www.djjf.bean.invest;

import java.util.List;

public class FilterProject {

    private List<ProjectProfile> data;

    public List<ProjectProfile> getData() {
        return data;
    }

    public void setData(List<ProjectProfile> data) {
        this.data = data;
    }
}
