package com.pritatec.www.djjf.bean;

import java.util.List;

/**
 * Activities offered at real-name sign-up; the screen uses only the first one.
 */
public class ActBean {
    private List<Act> actList;

    public List<Act> getActList() {
        return actList;
    }

    public void setActList(List<Act> actList) {
        this.actList = actList;
    }

    public static class Act {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
