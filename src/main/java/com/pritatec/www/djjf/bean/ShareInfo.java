/*
 * Holds the three strings a share needs, title, description and link, on top of ResponseData, with
 * no defaults, so each is null until set.
 */
package com.pritatec.www.djjf.bean;

/**
 * Web page that the invite screen shares.
 */
public class ShareInfo extends ResponseData {
    private String title;
    private String description;
    private String shareUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
