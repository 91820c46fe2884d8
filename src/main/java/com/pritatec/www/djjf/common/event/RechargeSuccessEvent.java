package com.pritatec.www.djjf.common.event;

/**
 * Posted after a recharge succeeds.
 * The balance or account state changed, so it is a UserDirtyEvent.
 */
public class RechargeSuccessEvent extends UserDirtyEvent {
}
