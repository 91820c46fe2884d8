/*
 * Holds the banks a card can be bound to, each RECORDSBean pairing a full name with a bank code;
 * list is null when absent.
 */
package com.pritatec.www.djjf.bean;

import java.util.List;

/**
 * Banks that a card can be bound to.
 */
public class JsonBean {
    private List<RECORDSBean> list;

    public List<RECORDSBean> getList() {
        return list;
    }

    public void setList(List<RECORDSBean> list) {
        this.list = list;
    }

    public static class RECORDSBean {
        private String bankFullName;
        /**
         * Both texts are null when the answer omits them.
         */
        private String bankcode;

        public String getBankFullName() {
            return bankFullName;
        }

        public void setBankFullName(String bankFullName) {
            this.bankFullName = bankFullName;
        }

        public String getBankcode() {
            return bankcode;
        }

        public void setBankcode(String bankcode) {
            this.bankcode = bankcode;
        }
    }
}
