package com.pritatec.www.djjf.bean;

/**
 * A province or city row read from the local area database. Provinces leave pcode null;
 * a city holds its province code there.
 */
public class Area {
    private String code;
    private String name;
    private String pcode;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }
}
