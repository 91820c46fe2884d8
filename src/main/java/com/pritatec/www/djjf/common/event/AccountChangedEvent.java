package com.pritatec.www.djjf.common.event;

/**
 * Posted after a withdrawal is submitted.
 * The balance or account state changed, so it is a UserDirtyEvent.
 */
public class AccountChangedEvent extends UserDirtyEvent {
}
