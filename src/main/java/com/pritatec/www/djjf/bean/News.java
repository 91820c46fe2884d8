/*
 * Carries two independent lists for home floors: text notices, and media entries with a name and
 * two address strings. Unlike the paged beans beside it, it does not extend ResponseData, so it
 * holds nothing inherited from that class. Neither list is filled or checked here.
 */
package com.pritatec.www.djjf.bean;

import java.util.List;

/**
 * Notices and media reports shown as home floors.
 */
public class News {
    /**
     * Either list may be null when unset, and the two are not tied together, so their sizes need
     * not match.
     */
    private List<NewsItem> news;
    private List<MediaItem> media;

    public List<NewsItem> getNews() {
        return news;
    }

    public void setNews(List<NewsItem> news) {
        this.news = news;
    }

    public List<MediaItem> getMedia() {
        return media;
    }

    public void setMedia(List<MediaItem> media) {
        this.media = media;
    }

    public static class NewsItem {
        /**
         * An int, so an unset id reads as 0, the same as a real id of 0.
         */
        private int id;
        private String name;
        private String summary;
        /**
         * Publish time kept as text, with no parsing or time zone applied here.
         */
        private String publish;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getPublish() {
            return publish;
        }

        public void setPublish(String publish) {
            this.publish = publish;
        }
    }

    /**
     * A media entry with a name and two address strings, neither of which is checked for format.
     */
    public static class MediaItem {
        private String name;
        private String imgurl;
        private String jumpurl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getJumpurl() {
            return jumpurl;
        }

        public void setJumpurl(String jumpurl) {
            this.jumpurl = jumpurl;
        }
    }
}
