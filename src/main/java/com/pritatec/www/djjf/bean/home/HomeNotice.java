/*
 * Holds a list of notices, each with an int id, a title, body text and a publish time string.
 * Unset strings read as null and an unset id as 0, so 0 alone does not show whether an id was set.
 */
package com.pritatec.www.djjf.bean.home;

import java.util.List;

public class HomeNotice {
    private List<ItemBean> data;

    public List<ItemBean> getData() {
        return data;
    }

    public void setData(List<ItemBean> data) {
        this.data = data;
    }

    public static class ItemBean {
        private int id;
        private String title;
        private String content;
        /**
         * Publish time as text, with no format enforced.
         */
        private String publishedAt;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPublishedAt() {
            return publishedAt;
        }

        public void setPublishedAt(String publishedAt) {
            this.publishedAt = publishedAt;
        }
    }
}
