/*
 * A new phone registers, signs out and signs in again by password and by SMS code. Static helpers
 * shared with SignInRulesTest are also provided. Every helper works on the Robolectric application
 * and the main looper. open pops the application's queue of started activities, so calls must
 * follow the order in which the app started screens. click idles the looper around each tap, and
 * toastSays and smsCodeFor wait until the screen shows that a server answer arrived.
 */
package com.pritatec.www.djjf.ui.user.settings.signin;

import static com.pritatec.www.djjf.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.pritatec.www.djjf.AppTestRunner;
import com.pritatec.www.djjf.MainActivity;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.Screens;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.http.ApiConfig;
import com.pritatec.www.djjf.ui.user.SetGestureLockActivity;
import com.pritatec.www.djjf.ui.user.settings.SignOnActivity;
import com.pritatec.www.djjf.ui.user.settings.UserSettingActivity;

import com.pritatec.www.djjf.web.WebActivity;
import com.pritatec.www.djjf.web.WebSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import standin.server.Store;

/** A new phone registers, signs out, and signs in again with its password and with an SMS code. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2400dp")
public class SignInTest {

    /**
     * Shadow of the application, whose started-activity queue open and the tests read one intent
     * at a time.
     */
    public static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** Starts the activity that the app asked for last, after checking it is the one expected. */
    public static <T extends Activity> T open(Class<T> type) {
        // Removes the intent from the queue; if nothing was started it is null and the next line
        // fails.
        Intent intent = app().getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static View tab(FragmentActivity activity, Class<? extends Fragment> type) {
        // Looks only at fragments in the support fragment manager and returns the view of the
        // first one of the type.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** A tap, after the looper has run (ButterKnife drops a tap that follows another at once). */
    public static void click(View root, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        // A disabled button fails the test here instead of the tap being dropped without notice.
        assertTrue(root.findViewById(id).isEnabled());
        root.findViewById(id).performClick();
        // Idling after the tap runs whatever the tap posted to the main thread before the caller
        // checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The code the server sent, once the screen has heard that it went. */
    public static String smsCodeFor(String mobile) throws Exception {
        final Store store = AppTestRunner.server.store;
        // The store holds the code as soon as the server sends it, but the toast is awaited too so
        // the screen has handled the answer.
        waitUntil("the SMS code", () -> store.smsCodes.containsKey(mobile));
        toastSays("验证码已发送至" + mobile);
        return store.smsCodes.get(mobile);
    }

    public static void toastSays(String text) throws Exception {
        // String.valueOf makes a missing toast compare as the text null instead of throwing, so
        // the wait just goes on.
        waitUntil("the toast " + text, () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** After sign-in the gesture check asks for a lock the first time; this user skips it. */
    public static void signedInSkippingTheLock(Activity signIn) throws Exception {
        waitUntil("the sign-in", () -> signIn.isFinishing());
        assertTrue(UserManager.isLoggedIn());
        // open asserts that the gesture-lock screen was the next one started after sign-in.
        SetGestureLockActivity lock = open(SetGestureLockActivity.class);
        click(lock.getWindow().getDecorView(), R.id.tv_jump);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void newPhoneRegistersSignsOutAndSignsInWithPasswordAndCode() throws Exception {
        String mobile = "13800000501";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping the me tab while signed out starts the sign-in screen.
        click(main.getWindow().getDecorView(), R.id.meView);
        SignInActivity signIn = open(SignInActivity.class);

        // register: the terms, a code the server sent, a password
        tab(signIn, SmsSignInFragment.class).findViewById(R.id.tv_signin_signon).performClick();
        SignOnActivity signOn = open(SignOnActivity.class);
        View form = signOn.getWindow().getDecorView();
        click(form, R.id.tv_contract);
        Intent terms = app().getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), terms.getComponent().getClassName());
        // The terms link opens WebActivity with the registration agreement URL in its WebSettings
        // extra.
        assertEquals(ApiConfig.WebUrls.registerAgreementUrl, ((WebSettings) terms.getSerializableExtra("WebSettings")).getUrl());
        type(form, R.id.et_signon_mobile, mobile);
        click(form, R.id.btn_signon_sms);
        // smsCodeFor blocks until the code is stored and the sent toast shows, so the typed code
        // is the one the server holds.
        type(form, R.id.et_signon_sms, smsCodeFor(mobile));
        type(form, R.id.et_signon_pwd, "abc12345");
        click(form, R.id.btn_signon_submit);
        signedInSkippingTheLock(signOn);
        // The password typed at registration is the one the server keeps for the new user.
        assertEquals("abc12345", AppTestRunner.server.store.userByMobile(mobile).password);
        click(main.getWindow().getDecorView(), R.id.meView);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("MeFragment").isVisible());

        signOut(main);

        // password: a wrong one gets the server's message, the right one signs in
        click(main.getWindow().getDecorView(), R.id.meView);
        signIn = open(SignInActivity.class);
        View password = tab(signIn, PasswordSignInFragment.class);
        type(password, R.id.et_signin_mobile, mobile);
        type(password, R.id.et_signin_pwd, "abc99999");
        click(password, R.id.btn_signin_submit);
        toastSays("手机号或密码错误");
        assertFalse(UserManager.isLoggedIn());
        type(password, R.id.et_signin_pwd, "abc12345");
        click(password, R.id.btn_signin_submit);
        signedInSkippingTheLock(signIn);

        signOut(main);

        // SMS code: a wrong code gets the server's message, the sent one signs in
        click(main.getWindow().getDecorView(), R.id.meView);
        signIn = open(SignInActivity.class);
        View sms = tab(signIn, SmsSignInFragment.class);
        type(sms, R.id.et_signin_mobile, mobile);
        click(sms, R.id.btn_signin_code);
        String code = smsCodeFor(mobile);
        // The code button turns off once the countdown starts after a send.
        waitUntil("the countdown", () -> !sms.findViewById(R.id.btn_signin_code).isEnabled());
        // Picks a code that surely differs from the sent one: if the server sent 000000 it types
        // 111111, otherwise 000000.
        type(sms, R.id.et_signin_sms, code.equals("000000") ? "111111" : "000000");
        click(sms, R.id.btn_signin_submit);
        toastSays("验证码错误");
        type(sms, R.id.et_signin_sms, code);
        click(sms, R.id.btn_signin_submit);
        signedInSkippingTheLock(signIn);
        assertEquals(mobile, UserManager.getUserLocal().getUserInfo().getMobile());
    }

    /** Signing out in the settings: the server ends the session and the app goes back to Home. */
    static void signOut(MainActivity main) throws Exception {
        // The server's user is looked up before signing out, because afterwards the local user
        // info is null.
        Store.User user = AppTestRunner.server.store.userByMobile(UserManager.getUserLocal().getUserInfo().getMobile());
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        // Outstanding calls of the settings screen are let finish before the exit is tapped.
        Screens.callsDone();
        click(settings.getWindow().getDecorView(), R.id.tv_user_exit);
        waitUntil("the sign-out", () -> settings.isFinishing());
        assertFalse(UserManager.isLoggedIn());
        assertNull(UserManager.getUserLocal().getUserInfo());
        // The server drops the user's token, so the session ended on its side too.
        assertNull(user.token);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("HomeFloorFragment").isVisible());
    }
}
