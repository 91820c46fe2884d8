/*
 * Base for response models: it carries the FLAG and MSG strings that subclasses such as
 * InvestEarning, Recharge and Mss inherit. Because it is Serializable, those subclasses are
 * Serializable too.
 */
package com.pritatec.www.djjf.bean;

import java.io.Serializable;

/**
 * 响应数据基础model
 */
public class ResponseData implements Serializable {
    /**
     * 服务器返回的状态码
     */
    private String FLAG;

    /**
     * 后台带回的错误信息
     */
    private String MSG;

    public String getFLAG() {
        return FLAG;
    }

    public void setFLAG(String FLAG) {
        this.FLAG = FLAG;
    }

    /**
     * 用于接收后台返回的错误信息
     */
    public String getMSG() {
        return MSG;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }
}
