/*
 * Nests two levels: a list of filter types, each with an int type and a list of key-value option
 * pairs. Nothing here marks a default or chosen option. ViewFilterConditionItem, which does track
 * the pick, uses its own FilterItem type rather than ConditionBean.
 */
package com.pritatec.www.djjf.bean.invest;

import java.util.List;

/**
 * Filter types of the project list and their options.
 */
public class Filter {
    private List<FilterTypeBean> data;

    public List<FilterTypeBean> getData() {
        return data;
    }

    public void setData(List<FilterTypeBean> data) {
        this.data = data;
    }

    /**
     * type follows CodeMap.ProjectFilterType.
     */
    public static class FilterTypeBean {
        private int type;
        /**
         * Options in list order, null when unset.
         */
        private List<ConditionBean> data;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<ConditionBean> getData() {
            return data;
        }

        public void setData(List<ConditionBean> data) {
            this.data = data;
        }

        /**
         * A bare pair of strings, with no check that the key is non-empty or unique within its
         * list.
         */
        public static class ConditionBean {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
