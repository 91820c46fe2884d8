package com.pritatec.www.djjf.bean.user;

/**
 * Customer service id of the user.
 */
public class OnlineServiceId {
    private String clientId;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
