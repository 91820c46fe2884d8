/*
 * Holds a session's token, session id and logged-in flag as plain mutable fields; UserLocal keeps
 * one next to the profile. A new instance starts with null strings and loggedIn false.
 */
package com.pritatec.www.djjf.common;

public class UserIdentity {
    private String token;
    private String sessionId;
    private boolean loggedIn;

    public UserIdentity() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}
