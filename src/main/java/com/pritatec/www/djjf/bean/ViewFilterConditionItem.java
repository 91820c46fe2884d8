package com.pritatec.www.djjf.bean;

import java.util.List;

/**
 * One filter type of the project list with its options and the current pick.
 */
public class ViewFilterConditionItem {
    private String type;
    private String typeName;
    private List<FilterItem> data;
    private FilterItem selectedType;
    /**
     * True when an option other than the first is picked.
     */
    private boolean selected;
    /**
     * Position of the picked option in data.
     */
    private int subViewSelected;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<FilterItem> getData() {
        return data;
    }

    public void setData(List<FilterItem> data) {
        this.data = data;
    }

    public FilterItem getSelectedType() {
        return selectedType;
    }

    public void setSelectedType(FilterItem selectedType) {
        this.selectedType = selectedType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSubViewSelected() {
        return subViewSelected;
    }

    public void setSubViewSelected(int subViewSelected) {
        this.subViewSelected = subViewSelected;
    }

    /**
     * key is sent to the server, value is shown.
     */
    public static class FilterItem {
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
