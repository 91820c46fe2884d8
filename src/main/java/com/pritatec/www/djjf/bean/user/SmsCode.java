/*
 * Holds the image URL of a captcha, read and written through a plain getter and setter.
 */
package com.pritatec.www.djjf.bean.user;

public class SmsCode {
    private String captchaImageUrl;

    public String getCaptchaImageUrl() {
        return captchaImageUrl;
    }

    public void setCaptchaImageUrl(String captchaImageUrl) {
        this.captchaImageUrl = captchaImageUrl;
    }
}
