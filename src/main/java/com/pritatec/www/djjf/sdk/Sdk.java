package com.pritatec.www.djjf.sdk;

import android.content.Context;

import com.pritatec.www.djjf.sdk.internal.AppSettings;
import com.pritatec.www.djjf.sdk.internal.SdkManager;

/**
 * Static entry point. init must run first, or the other methods throw IllegalStateException.
 */
public class Sdk {

    private static SdkManager core;

    /**
     * Initializes the YZT SDK.
     * <p>
     * Making sure that this method is called before calling any other SDK method.
     *
     * @param context application context
     * @param token   app token
     */
    public static void init(Context context, String token) {
        // Only the first call takes effect. Later calls are ignored, including any new token they
        // pass.
        if (core == null) {
            core = new SdkManager(context);
            AppSettings.getInstance().setToken(token);
        }
    }

    /**
     * Gets the {@link SdkConfig} configurator.
     *
     * @return the {@link SdkConfig} object
     */
    public static SdkConfig getConfig() {
        checkInit();
        return core.getConfig();
    }

    /**
     * Starts the login activity to authorise the user.
     *
     * @param context      activity context
     * @param callback     callback to receive the result
     * @param requestLogin force to start login activity
     */
    public static void login(Context context, ResultCallback callback, boolean requestLogin) {
        checkInit();
        core.login(context, callback, requestLogin);
    }

    /**
     * Starts a remote service call.
     *
     * @param service  service code
     * @param command  command to call
     * @param params   request parameters
     * @param callback callback to receive the result
     */
    public static void callService(String service, String command, String params, ResultCallback callback) {
        checkInit();
        core.invokeService(service, command, params, callback);
    }

    private static void checkInit() {
        if (core == null) {
            throw new IllegalStateException("YZTSdk not init yet, please call YZTSdk.init()!");
        }
    }
}
