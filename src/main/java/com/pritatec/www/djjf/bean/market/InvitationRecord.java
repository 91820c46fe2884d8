/*
 * Wraps one page of invitation rows together with a total count; each ListBean keeps the creation
 * time, the invited mobile and the invite status, all as text.
 */
package com.pritatec.www.djjf.bean.market;

import java.util.List;

/**
 * One page of the user's invitations; total is the number invited.
 */
public class InvitationRecord {
    /**
     * Set separately from data, so nothing keeps it equal to the list's size; it reads 0 when
     * never set.
     */
    private int total;
    private List<ListBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getData() {
        return data;
    }

    public void setData(List<ListBean> data) {
        this.data = data;
    }

    public static class ListBean {
        private String createdAt;
        private String inviteMobile;
        /**
         * The status is text, not a numeric code, so tests on it compare strings.
         */
        private String inviteStatus;

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getInviteMobile() {
            return inviteMobile;
        }

        public void setInviteMobile(String inviteMobile) {
            this.inviteMobile = inviteMobile;
        }

        public String getInviteStatus() {
            return inviteStatus;
        }

        public void setInviteStatus(String inviteStatus) {
            this.inviteStatus = inviteStatus;
        }
    }
}
