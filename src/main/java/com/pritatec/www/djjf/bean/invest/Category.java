/*
 * Holds a list of category records. Each record has an int id, a title and two icon strings, one
 * for the normal look and one for the selected look.
 */
package com.pritatec.www.djjf.bean.invest;

import java.util.List;

/**
 * Project categories shown as tabs.
 */
public class Category {
    private List<CategoryBean> data;

    public List<CategoryBean> getData() {
        return data;
    }

    public void setData(List<CategoryBean> data) {
        this.data = data;
    }

    public static class CategoryBean {
        /**
         * Reads 0 when unset.
         */
        private int id;
        private String title;
        private String icon;
        /**
         * Icon for the selected state. Nothing here switches between it and icon.
         */
        private String selectedIcon;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getSelectedIcon() {
            return selectedIcon;
        }

        public void setSelectedIcon(String selectedIcon) {
            this.selectedIcon = selectedIcon;
        }
    }
}
