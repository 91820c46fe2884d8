/*
 * Wraps the list of news categories, each an int id and a title with plain accessors; data stays
 * null until setData is called, so readers check it before iterating.
 */
package com.pritatec.www.djjf.bean.market;

import java.util.List;

/**
 * Categories of the finance news.
 */
public class FinanceCategory {
    private List<CategoryBean> data;

    public List<CategoryBean> getData() {
        return data;
    }

    public void setData(List<CategoryBean> data) {
        this.data = data;
    }

    public static class CategoryBean {
        private int id;
        private String title;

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
    }
}
