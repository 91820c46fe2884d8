/*
 * Keeps the SDK's settings in one lazily created instance shared across the process. init copies
 * the app id and default host from ApiConfig.environment, and the host then prefixes the SSO login
 * and gateway addresses. Setters return the instance for chaining, and setHost and setDebug also
 * have twins that return AppSettings. A fixed map lists the Service#command pairs that isUnmapped
 * treats as known.
 */
package com.pritatec.www.djjf.sdk.internal;

import android.content.Context;

import com.pritatec.www.djjf.http.ApiConfig;
import com.pritatec.www.djjf.http.ApiUrls;
import com.pritatec.www.djjf.sdk.SdkConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AppSettings implements SdkConfig {

    private static AppSettings instance;

    private String appId;
    private String version = "1.0";
    private String token;

    private boolean debug = false;
    private boolean cookieEnabled = true;
    private boolean testMode = false;

    /**
     * Starts from the value ApiUrls read when it loaded. init replaces it, and setHost can replace
     * it again.
     */
    private String host = ApiUrls.defaultHost;

    /**
     * Keys and values are both "Service#command", but only the keys are ever read.
     */
    private static final Map<String, String> whitelist;

    static {
        Map<String, String> map = new HashMap<>();
        map.put("UserService#registerUser", "UserService#registerUser");
        map.put("UserService#modifyUserPassword", "UserService#modifyUserPassword");
        map.put("SmsService#sendVerificationCode", "SmsService#sendVerificationCode");
        whitelist = Collections.unmodifiableMap(map);
    }

    private AppSettings() {
    }

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    public void init(Context context) {
        appId = ApiConfig.environment.getAppId();
        setHost2(ApiConfig.environment.getDefaultHost());
    }

    public String getSsoUrl() {
        // The resource parameter is attached to the app id before formatting. With host H and app
        // id A this gives H/mobi/sso-login.do?appId=A&resourceUrl=ios; before init, A is the text
        // null.
        return String.format("%s/mobi/sso-login.do?appId=%s", host, appId + ("&resourceUrl=ios"));
    }

    public String getGatewayUrl() {
        return String.format("%s/passport-service/service/gateway.do", host);
    }

    public String getAppId() {
        return appId;
    }

    public String getVersion() {
        return version;
    }

    public String getToken() {
        return token;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isCookieEnabled() {
        return cookieEnabled;
    }

    /**
     * Returns true for any pair not in the map. For UserService with validateLoginStatus, the key
     * UserService#validateLoginStatus is absent, so the result is true.
     */
    public boolean isUnmapped(String service, String command) {
        String key = service + "#" + command;
        return !whitelist.containsKey(key);
    }

    public AppSettings setToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public SdkConfig setHost(String host) {
        return setHost2(host);
    }

    public AppSettings setHost2(String host) {
        this.host = host;
        return this;
    }

    @Override
    public SdkConfig setDebug(boolean debug) {
        return setDebug2(debug);
    }

    public AppSettings setDebug2(boolean debug) {
        this.debug = debug;
        return this;
    }

    @Override
    public SdkConfig setCookieEnabled(boolean cookieEnabled) {
        this.cookieEnabled = cookieEnabled;
        return this;
    }

    /**
     * Recorded only; the hosts come from ApiConfig.environment whatever this flag says.
     */
    @Override
    public SdkConfig setTestMode(boolean testMode) {
        this.testMode = testMode;
        return this;
    }
}
