/*
 * Chainable setters for the SDK's host, debug, cookie and test-mode options; AppSettings
 * implements them.
 */
package com.pritatec.www.djjf.sdk;

public interface SdkConfig {

    SdkConfig setHost(String host);

    SdkConfig setDebug(boolean debug);

    SdkConfig setCookieEnabled(boolean enabled);

    SdkConfig setTestMode(boolean testMode);
}
