/*
 * Extends ResponseData with a list of invite records, each an InviteDetail holding a date string,
 * an int real-name flag and a name.
 */
package com.pritatec.www.djjf.bean;

import java.util.List;

public class InviteRecordList extends ResponseData{

    /**
     * Null until set. The getter returns this same list reference, so changes made through it show
     * up in this object.
     */
    private List<InviteDetail> inviteDetail;

    public List<InviteDetail> getInviteDetail() {
        return inviteDetail;
    }

    public void setInviteDetail(List<InviteDetail> inviteDetail) {
        this.inviteDetail = inviteDetail;
    }

    /**
     * Static nested class, so detail objects can be created without an outer InviteRecordList
     * instance.
     */
    public static class InviteDetail {
        private String invite_date;
        /**
         * An int flag defaulting to 0; its values are not interpreted here.
         */
        private int is_real_name;

        public int getIs_real_name() {
            return is_real_name;
        }

        public void setIs_real_name(int is_real_name) {
            this.is_real_name = is_real_name;
        }

        public String getInvite_date() {
            return invite_date;
        }

        public void setInvite_date(String invite_date) {
            this.invite_date = invite_date;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        private String realname;
    }
}
