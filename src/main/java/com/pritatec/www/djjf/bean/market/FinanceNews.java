/*
 * Wraps one page of news rows; each NewsBean holds an int id and view count plus the title,
 * thumbnail address and publish time as text, all returned unchanged by its getters.
 */
package com.pritatec.www.djjf.bean.market;

import java.util.List;

/**
 * One page of finance news.
 */
public class FinanceNews {
    /**
     * Null until setData is called, so readers check for null before iterating.
     */
    private List<NewsBean> data;

    public List<NewsBean> getData() {
        return data;
    }

    public void setData(List<NewsBean> data) {
        this.data = data;
    }

    public static class NewsBean {
        private int id;
        private int viewedCount;
        private String title;
        private String thumbnail;
        /**
         * Publish time stays text; ordering rows by it needs parsing, because plain string order
         * matches time order only for fixed-width formats.
         */
        private String publishedAt;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getViewedCount() {
            return viewedCount;
        }

        public void setViewedCount(int viewedCount) {
            this.viewedCount = viewedCount;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getPublishedAt() {
            return publishedAt;
        }

        public void setPublishedAt(String publishedAt) {
            this.publishedAt = publishedAt;
        }
    }
}
