package com.pritatec.www.djjf.bean;

/**
 * The envelope of every ApiConfig.ApiUrls answer: {"code": 0, "msg": "...", "data": ...}. Code 0
 * is success; ApiCallback sets ok from it. A result built by the app itself starts not ok.
 */
public class ApiResult<T> {
    private int code;
    private String msg;
    private T data;
    private transient boolean ok;

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }
}
