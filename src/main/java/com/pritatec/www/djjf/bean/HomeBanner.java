/*
 * Holds one banner entry: an image path, a description, an article address and an int link type,
 * each with a plain getter and setter.
 */
package com.pritatec.www.djjf.bean;

public class HomeBanner {
    private String file_path;
    private String description;
    private String article_url;

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getArticle_url() {
        return article_url;
    }

    public void setArticle_url(String article_url) {
        this.article_url = article_url;
    }

    public int getLink_type() {
        return link_type;
    }

    public void setLink_type(int link_type) {
        this.link_type = link_type;
    }

    /**
     * Declared after its accessors, which Java allows. It defaults to 0 until setLink_type is
     * called, and the class gives no meaning to any value.
     */
    private int link_type;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
