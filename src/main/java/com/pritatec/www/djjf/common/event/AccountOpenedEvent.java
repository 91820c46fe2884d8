package com.pritatec.www.djjf.common.event;

/**
 * Posted after the depository account is opened.
 * The balance or account state changed, so it is a UserDirtyEvent.
 */
public class AccountOpenedEvent extends UserDirtyEvent {
}
