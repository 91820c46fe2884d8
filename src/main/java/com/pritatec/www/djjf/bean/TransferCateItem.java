package com.pritatec.www.djjf.bean;

/**
 * A filter of the transfer list: key is sent, value shown, icon names a mipmap.
 */
public class TransferCateItem {
    private String key;
    private String value;
    private String icon;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
