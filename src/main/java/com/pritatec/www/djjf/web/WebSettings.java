/*
 * Serializable options for WebActivity, which receives them as the "WebSettings" intent extra and
 * casts them back. Each field starts at its declared default.
 */
package com.pritatec.www.djjf.web;

import java.io.Serializable;

public class WebSettings implements Serializable {
    private String title;
    private String url;
    private String postData;

    /**
     * JavaScript on, title bar shown, and loading, cache clearing and progress off by default.
     */
    private boolean enableJs = true;
    private boolean showLoading = false;
    private boolean clearCache = false;
    private boolean showProgress = false;
    private boolean showTitleBar = true;
    private int loadType = 1; // 1: get, 其他: post


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public boolean isShowTitleBar() {
        return showTitleBar;
    }

    public int getLoadType() {
        return loadType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Encoded and sent as the POST body when loadType is not 1.
     */
    public String getPostData() {
        return postData;
    }
}
