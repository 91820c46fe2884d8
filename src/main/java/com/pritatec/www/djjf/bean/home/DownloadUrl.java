package com.pritatec.www.djjf.bean.home;

/**
 * Address of the app download page.
 */
public class DownloadUrl {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
