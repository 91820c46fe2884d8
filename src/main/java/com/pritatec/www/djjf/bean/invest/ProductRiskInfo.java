/*
 * Holds the list of risk-review nodes for a product, each node being a name and the time it was
 * passed. Both node values are kept as unparsed strings.
 */
package com.pritatec.www.djjf.bean.invest;

import java.util.List;

public class ProductRiskInfo {

    private List<RiskNodeBean> data;

    public List<RiskNodeBean> getData() {
        return data;
    }

    public void setData(List<RiskNodeBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so a node can be built on its own without an outer instance.
     */
    public static class RiskNodeBean {

        private String nodeName;
        private String passDate;

        public String getNodeName() {
            return nodeName;
        }

        public void setNodeName(String nodeName) {
            this.nodeName = nodeName;
        }

        public String getPassDate() {
            return passDate;
        }

        public void setPassDate(String passDate) {
            this.passDate = passDate;
        }
    }
}
