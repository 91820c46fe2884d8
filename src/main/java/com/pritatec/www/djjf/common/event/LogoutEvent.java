package com.pritatec.www.djjf.common.event;

/**
 * Posted by UserManager after the session and the local user are cleared.
 */
public class LogoutEvent {
}
