/*
 * Drives the sdk's login and service calls against the test server that AppTestRunner holds, and
 * checks the code and data each call hands back. Before each test a user is added to the server's
 * store and the session text is saved in SessionStore, encrypted with the sdk token. After each
 * test both are undone, so no state carries over. Each call reports through one shared
 * ResultCallback that writes into fields. waitForResult polls until the code field is set, so a
 * test sets it back to null before every further call.
 */
package com.pritatec.www.djjf.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.pritatec.www.djjf.AppTestRunner;
import com.pritatec.www.djjf.Screens;
import com.pritatec.www.djjf.sdk.internal.AppSettings;
import com.pritatec.www.djjf.sdk.internal.SessionStore;
import com.pritatec.www.djjf.sdk.internal.util.CipherUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import standin.server.Store;

/** The sdk's service calls to the passport gateway on the stand-in server, set up by MyApplication. */
@RunWith(AppTestRunner.class)
public class SdkServiceTest {

    /**
     * The same object sits in the server's store for the whole test, so changing its name or token
     * changes what the gateway answers on the next call.
     */
    private final Store.User user = new Store.User();
    /**
     * The plain session; storeSession encrypts it before saving, and the login test expects the
     * callback data to equal this exact text, so its token and userId must match the user's
     * fields.
     */
    private final String session = "{\"header\":{\"doneCode\":\"0\",\"appId\":\"djjf-android\",\"version\":\"1.0\"},"
            + "\"body\":{\"token\":\"sso-4711\",\"userId\":\"4711\",\"displayName\":\"王小明\"}}";
    /**
     * Null means no result yet; waitForResult waits only for it to be non-null, so a stale value
     * would end the wait before the next call answers.
     */
    private Integer code;
    private String data;

    /**
     * One callback serves every call in a test; it only records the last result and never checks
     * which call it came from.
     */
    private final ResultCallback callback = new ResultCallback() {
        @Override
        public void onResult(int code, String data) {
            SdkServiceTest.this.code = code;
            SdkServiceTest.this.data = data;
        }
    };

    @Before
    public void storeSession() throws Exception {
        // These values match the token and userId inside the saved session; while they agree, the
        // gateway treats the session as still valid.
        user.id = 4711;
        user.token = "sso-4711";
        user.name = "王小明";
        AppTestRunner.server.store.users.add(user);
        // What the SSO page hands the sdk (LoginActivity's echo): the session under the sdk token.
        SessionStore.getInstance().saveSession(CipherUtil.encrypt(session, AppSettings.getInstance().getToken()));
    }

    @After
    public void forgetUser() {
        // Removing the user and clearing the session keeps a later test from seeing this test's
        // user or a leftover session.
        AppTestRunner.server.store.users.remove(user);
        SessionStore.getInstance().saveSession(null);
    }

    @Test
    public void loginWithAStoredSessionTheGatewayStillKnowsReportsThatSession() throws Exception {
        // setup() takes the activity through create, start and resume, so login gets a running
        // activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Sdk.login(activity, callback, false);

        waitForResult();
        assertEquals(0, (int) code);
        assertEquals(session, data);
    }

    @Test
    public void callServiceDecodesTheGatewayAnswerAndTellsAnEndedSession() throws Exception {
        // One request text is reused for all three calls, so only the user's fields in the store
        // differ between them.
        String request = new RequestBuilder().addBody("userId", "4711").toJson();

        Sdk.callService("UserService", "validateLoginStatus", request, callback);
        waitForResult();
        assertEquals(0, (int) code);
        JSONObject answer = new JSONObject(data);
        // Callback code 0 means the call went through; whether the session is valid is read from
        // respCode in the answer's header.
        assertEquals(0, answer.getJSONObject("header").getInt("respCode"));
        assertEquals("王小明", answer.getJSONObject("body").getString("displayName"));

        // a dollar sign in the answer is text, not a group reference
        user.name = "Ming$1";
        // Reset so the wait below waits for this call's result, not the previous one.
        code = null;
        Sdk.callService("UserService", "validateLoginStatus", request, callback);
        waitForResult();
        assertEquals(0, (int) code);
        assertEquals("Ming$1", new JSONObject(data).getJSONObject("body").getString("displayName"));

        // Once the stored token differs from the session's, the call still completes with code 0,
        // but the gateway answers respCode 1.
        user.token = "sso-issued-later";
        code = null;
        Sdk.callService("UserService", "validateLoginStatus", request, callback);
        waitForResult();
        assertEquals(0, (int) code);
        assertEquals(1, new JSONObject(data).getJSONObject("header").getInt("respCode"));
    }

    @Test
    public void callsThatCannotBeMadeGiveTheirCodes() throws Exception {
        String request = new RequestBuilder().addBody("userId", "4711").toJson();

        // A header with no body gets code 3 before any session check, while the saved session
        // still exists.
        Sdk.callService("UserService", "validateLoginStatus", "{\"header\":{}}", callback);
        waitForResult();
        assertEquals("format error", 3, (int) code);

        // With no saved session the call ends with code 4 and passes no data.
        SessionStore.getInstance().saveSession(null);
        code = null;
        Sdk.callService("UserService", "validateLoginStatus", request, callback);
        waitForResult();
        assertEquals("no session", 4, (int) code);
        assertNull(data);

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives code 1, even though the session and request are both valid here.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        code = null;
        Sdk.callService("UserService", "validateLoginStatus", request, callback);
        waitForResult();
        assertEquals("offline", 1, (int) code);
    }

    private void waitForResult() throws Exception {
        // Screens.waitUntil polls the condition, and the label names what was being waited for.
        Screens.waitUntil("the sdk's result", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return code != null;
            }
        });
    }
}
