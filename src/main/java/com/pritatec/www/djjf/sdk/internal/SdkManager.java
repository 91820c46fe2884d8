/*
 * Sits behind the SDK: it sets up the shared settings and session store, then runs logins and
 * service calls, reporting each result as a code plus data. Both calls check connectivity first
 * and report code 1 when offline. Service calls load and decrypt the stored session, then hand off
 * to ServiceInvoker, which runs on a pool thread, and CallbackWrapper moves those results to the
 * main thread. Messages and the stored session are encrypted and decrypted with the token held in
 * AppSettings.
 */
package com.pritatec.www.djjf.sdk.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pritatec.www.djjf.sdk.ResultCallback;
import com.pritatec.www.djjf.sdk.SdkConfig;
import com.pritatec.www.djjf.sdk.internal.util.CipherUtil;

public class SdkManager {

    private Context context;
    private SdkConfig config;


    public SdkManager(Context context) {

        // Both singletons must be initialised before loadSession, encodeMessage or decodeMessage
        // run, since those read from them.
        AppSettings.getInstance().init(context);
        SessionStore.getInstance().init(context);

        this.context = context.getApplicationContext();
        this.config = new SdkConfigImpl();
    }

    public void login(Context viewContext, final ResultCallback callback, boolean forceRefresh) {

        CallbackWrapper callbackWrapper = new CallbackWrapper(callback);

        // Codes here are 1 when offline and -1 if showing the dialog throws; otherwise LoginDialog
        // reports its own codes.
        if (!isNetworkAvailable(this.context)) {
            callbackWrapper.onResult(1, null);
        } else {
            try {
                // The dialog's result is passed on unwrapped because LoginDialog.notifyResult
                // already runs it on the main thread.
                LoginDialog.showLogin(viewContext, new ResultCallback() {
                    @Override
                    public void onResult(int code, String data) {
                        if (callback != null) {
                            callback.onResult(code, data);
                        }
                    }
                }, forceRefresh);
            } catch (Exception e) {
                Log.e("YZTSDK", "Fail login!", e);
                callbackWrapper.onResult(-1, null);
            }
        }
    }

    public void invokeService(String serviceName, String methodName, String params, ResultCallback callback) {

        CallbackWrapper callbackWrapper = new CallbackWrapper(callback);
        if (!isNetworkAvailable(this.context)) {
            callbackWrapper.onResult(1, null);
        } else {
            Session session = loadSession();

            // A call that needs a signature (isUnmapped) but has no stored session stops here with
            // code 4, so ServiceInvoker does not sign with a null session from this path.
            if (session == null && AppSettings.getInstance().isUnmapped(serviceName, methodName)) {
                callbackWrapper.onResult(4, null);
            } else {
                // A failure while setting up the call is reported as 1; failures during the
                // request come back from ServiceInvoker as 2 or 3.
                try {
                    new ServiceInvoker(serviceName, methodName).setSession(session).setParams(params).execute(callbackWrapper);
                } catch (Exception e) {
                    // ignore exception
                    callbackWrapper.onResult(1, null);
                }
            }
        }
    }

    public SdkConfig getConfig() {
        return config;
    }

    /**
     * Returns null when nothing is stored, the text is blank, or decryption fails;
     * Session.fromJson catches its own parse errors, so decrypted but malformed text still yields
     * a Session with empty fields.
     */
    static Session loadSession() {
        String text = SessionStore.getInstance().loadSession();

        if (!isBlank(text)) {
            try {
                return Session.fromJson(decodeMessage(text));
            } catch (Exception e) {
                Log.w("YZTSDK", "Unable decode saved session.");
            }
        }
        return null;
    }

    /**
     * Any cipher failure becomes an unchecked InternalFormatException, which ServiceInvoker maps
     * to code 3 and loadSession to null.
     */
    static String decodeMessage(String params) {
        try {
            return CipherUtil.decrypt(params, AppSettings.getInstance().getToken());
        } catch (Exception e) {
            throw new InternalFormatException("Fail decode message", e);
        }
    }

    static String encodeMessage(String params) {
        try {
            return CipherUtil.encrypt(params, AppSettings.getInstance().getToken());
        } catch (Exception e) {
            throw new InternalFormatException("Fail encode message", e);
        }
    }

    static boolean isNetworkAvailable(Context context) {

        boolean available = false;

        // Counts as offline when there is no ConnectivityManager, no active network, or an active
        // network that is not connected.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            available = (netInfo != null && netInfo.isConnected());
        }

        return available;
    }

    /**
     * Whitespace-only text such as three spaces counts as blank.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * Each setter writes straight to the AppSettings singleton and returns this for chaining.
     */
    static class SdkConfigImpl implements SdkConfig {

        @Override
        public SdkConfig setHost(String host) {
            AppSettings.getInstance().setHost(host);
            return this;
        }

        @Override
        public SdkConfig setDebug(boolean debug) {
            AppSettings.getInstance().setDebug(debug);
            return this;
        }


        @Override
        public SdkConfig setCookieEnabled(boolean enabled) {
            AppSettings.getInstance().setCookieEnabled(enabled);
            return this;
        }

        @Override
        public SdkConfig setTestMode(boolean testMode) {
            AppSettings.getInstance().setTestMode(testMode);
            return this;
        }
    }

    // 在主线程上回调结果
    static class CallbackWrapper implements ResultCallback {

        private final ResultCallback callback;

        public CallbackWrapper(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResult(final int code, final String data) {
            // A null callback silently drops the result.
            if (callback != null) {
                runOnMainThread(new Runnable() {

                    @Override
                    public void run() {
                        callback.onResult(code, data);
                    }
                });
            }
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        if (runnable != null) {
            // On the main thread the runnable runs at once, synchronously; from any other thread
            // it is posted and runs later. A null runnable is ignored.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                runnable.run();
            } else {
                new Handler(Looper.getMainLooper()).post(runnable);
            }
        }
    }
}
