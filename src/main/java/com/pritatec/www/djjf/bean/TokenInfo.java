package com.pritatec.www.djjf.bean;

/**
 * Address of the risk evaluation page and the token it is opened with.
 */
public class TokenInfo extends ResponseData {
    private String token;
    private String estimateUrl;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEstimateUrl() {
        return estimateUrl;
    }

    public void setEstimateUrl(String estimateUrl) {
        this.estimateUrl = estimateUrl;
    }
}
