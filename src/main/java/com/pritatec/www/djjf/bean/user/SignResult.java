package com.pritatec.www.djjf.bean.user;

/**
 * Answer of the sign-in and password calls. captchaImageUrl is set when a picture code
 * is required.
 */
public class SignResult {
    private String token;
    private String captchaImageUrl;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCaptchaImageUrl() {
        return captchaImageUrl;
    }

    public void setCaptchaImageUrl(String captchaImageUrl) {
        this.captchaImageUrl = captchaImageUrl;
    }
}
