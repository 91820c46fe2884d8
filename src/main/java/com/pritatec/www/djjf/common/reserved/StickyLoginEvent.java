package com.pritatec.www.djjf.common.reserved;

/**
 * Sticky event of a pending sign-in; SignInActivity removes it once the user has signed in.
 */
public class StickyLoginEvent {
}
