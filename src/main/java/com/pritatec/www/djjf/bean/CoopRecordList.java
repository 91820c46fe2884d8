/*
 * Extends ResponseData with a list of CoopRecord rows, each holding user_sum_money, username and
 * use_time, all as strings.
 */
package com.pritatec.www.djjf.bean;

import java.util.List;

public class CoopRecordList extends ResponseData {
    private List<CoopRecord> data;

    public List<CoopRecord> getData() {
        return data;
    }

    public void setData(List<CoopRecord> data) {
        this.data = data;
    }

    /**
     * CoopRecord is an inner, non-static class, so each instance keeps a reference to an enclosing
     * CoopRecordList and is created through one, as outer.new CoopRecord().
     */
    public class CoopRecord {
        private String user_sum_money;
        private String username;
        private String use_time;

        public String getUser_sum_money() {
            return user_sum_money;
        }

        public void setUser_sum_money(String user_sum_money) {
            this.user_sum_money = user_sum_money;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUse_time() {
            return use_time;
        }

        public void setUse_time(String use_time) {
            this.use_time = use_time;
        }
    }
}
