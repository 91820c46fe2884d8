/*
 * Holds the splash picture address plus the title and address it links to, all as text with plain
 * accessors; each is null until set.
 */
package com.pritatec.www.djjf.bean.main;

/**
 * Splash picture and the activity it links to.
 */
public class MainStartPic {
    private String appBootupImage;
    private String title;
    private String url;

    public String getAppBootupImage() {
        return appBootupImage;
    }

    public void setAppBootupImage(String appBootupImage) {
        this.appBootupImage = appBootupImage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
