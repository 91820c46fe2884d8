/*
 * Drives the sign-in, registration and set-password screens under Robolectric against the server
 * held by AppTestRunner, checking what the forms refuse and where the app goes after sign-in. Each
 * test builds its screens, fills fields and taps through the helpers imported from SignInTest. It
 * then waits for a toast, a dialog or a finishing screen and checks the server's store for SMS
 * codes, users and passwords. The SSO test also fetches the login page over HTTP itself and hands
 * the resulting URLs to the page's WebViewClient.
 */
package com.pritatec.www.djjf.ui.user.settings.signin;

import static com.pritatec.www.djjf.Screens.waitUntil;
import static com.pritatec.www.djjf.ui.user.settings.signin.SignInTest.app;
import static com.pritatec.www.djjf.ui.user.settings.signin.SignInTest.click;
import static com.pritatec.www.djjf.ui.user.settings.signin.SignInTest.open;
import static com.pritatec.www.djjf.ui.user.settings.signin.SignInTest.tab;
import static com.pritatec.www.djjf.ui.user.settings.signin.SignInTest.toastSays;
import static com.pritatec.www.djjf.ui.user.settings.signin.SignInTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pritatec.www.djjf.AppTestRunner;
import com.pritatec.www.djjf.MainActivity;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.Screens;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.http.ApiConfig;
import com.pritatec.www.djjf.ui.user.SetGestureLockActivity;
import com.pritatec.www.djjf.ui.user.settings.SignOnActivity;
import com.pritatec.www.djjf.ui.user.settings.UserSettingActivity;
import com.pritatec.www.djjf.ui.user.settings.password.SetPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.server.Store;

/**
 * The sign-in rules: what the forms refuse, the unknown phone, the screen that asked, a user without a
 * password, the SSO page.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2400dp")
public class SignInRulesTest {

    @Test
    public void formsRefuseEmptyFieldsBadNumbersAndUnsentCodes() throws Exception {
        // Built without an intent, so no screen is waiting to be reached after sign-in.
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        View password = tab(signIn, PasswordSignInFragment.class);
        // An 11-digit number with an empty password leaves submit disabled, so the password field
        // is required before the button turns on.
        type(password, R.id.et_signin_mobile, "13800000701");
        assertFalse(password.findViewById(R.id.btn_signin_submit).isEnabled());
        // A 10-digit number with a password enables the button, since click asserts it, but the
        // form refuses it with the number message before any call.
        type(password, R.id.et_signin_mobile, "1380000070");
        type(password, R.id.et_signin_pwd, "abc12345");
        click(password, R.id.btn_signin_submit);
        toastSays("手机号输入有误");

        // A code is typed on the SMS tab without ever tapping send, so the form refuses because no
        // code was sent.
        View sms = tab(signIn, SmsSignInFragment.class);
        type(sms, R.id.et_signin_mobile, "13800000701");
        type(sms, R.id.et_signin_sms, "123456");
        click(sms, R.id.btn_signin_submit);
        toastSays("未发送验证码");

        // Registration needs all three fields: with mobile and code but no password the submit
        // stays disabled.
        SignOnActivity signOn = Robolectric.buildActivity(SignOnActivity.class).setup().get();
        View form = signOn.getWindow().getDecorView();
        type(form, R.id.et_signon_mobile, "13800000701");
        type(form, R.id.et_signon_sms, "123456");
        assertFalse(form.findViewById(R.id.btn_signon_submit).isEnabled());
        type(form, R.id.et_signon_pwd, "abc12345");
        click(form, R.id.btn_signon_submit);
        toastSays("未发送验证码");
        // No code was stored and no user was created for this number, so none of the refused forms
        // reached the server.
        assertFalse(AppTestRunner.server.store.smsCodes.containsKey("13800000701"));
        assertTrue(AppTestRunner.server.store.userByMobile("13800000701") == null);
    }

    @Test
    public void unknownPhoneIsOfferedRegistration() throws Exception {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        View password = tab(signIn, PasswordSignInFragment.class);
        type(password, R.id.et_signin_mobile, "13800000702");
        type(password, R.id.et_signin_pwd, "abc12345");
        click(password, R.id.btn_signin_submit);
        // The unknown number makes the password sign-in show a dialog; confirming it opens
        // registration and finishes the sign-in screen.
        waitUntil("the dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.getWindow().getDecorView(), R.id.btn_msgbox_confirm);
        open(SignOnActivity.class);
        assertTrue(signIn.isFinishing());

        // an answer that comes after the screen is left is dropped
        ActivityController<SignInActivity> left = Robolectric.buildActivity(SignInActivity.class).setup();
        View form = tab(left.get(), PasswordSignInFragment.class);
        type(form, R.id.et_signin_mobile, "13800000702");
        type(form, R.id.et_signin_pwd, "abc12345");
        // The looper is idled before a direct performClick and not after it, so the sign-in answer
        // is still pending when the screen is destroyed just below.
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.btn_signin_submit).performClick();
        left.pause().stop().destroy();
        // After the destroy, the remaining calls are let run while no live screen is left to
        // receive their answer.
        Screens.callsDone();
    }

    @Test
    public void signInGoesOnToTheScreenThatAskedForIt() throws Exception {
        AppTestRunner.server.store.addUser("13800000703", "abc12345");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opening the settings while signed out starts the sign-in screen instead, and that intent
        // is then used to build it.
        main.openActivity(main, UserSettingActivity.class);
        Intent asked = app().getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), asked.getComponent().getClassName());
        // Building sign-in with the intent it was started with is what lets it go on to the
        // settings afterwards.
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, asked).setup().get();
        View password = tab(signIn, PasswordSignInFragment.class);
        type(password, R.id.et_signin_mobile, "13800000703");
        type(password, R.id.et_signin_pwd, "abc12345");
        click(password, R.id.btn_signin_submit);
        waitUntil("the sign-in", () -> signIn.isFinishing());

        ActivityController<SetGestureLockActivity> lock = Robolectric.buildActivity(SetGestureLockActivity.class,
                app().getNextStartedActivity()).setup();
        // Skipping the gesture lock is the step that releases the settings screen, which is the
        // next activity started.
        click(lock.get().getWindow().getDecorView(), R.id.tv_jump);
        lock.pause().stop().destroy();
        assertEquals(UserSettingActivity.class.getName(), app().getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userWithoutPasswordSetsOneAfterSignIn() throws Exception {
        // A null password gives a user who can only get in by code; the password set later is
        // checked on this same Store.User.
        Store.User user = AppTestRunner.server.store.addUser("13800000705", null);
        Screens.signIn(user.mobile);
        // With a null second argument the gesture check still starts the lock screen, which is
        // skipped before the password screen is opened.
        SignInActivity.checkGestureLock(RuntimeEnvironment.getApplication(), null);
        ActivityController<SetGestureLockActivity> lock = Robolectric.buildActivity(SetGestureLockActivity.class,
                app().getNextStartedActivity()).setup();
        click(lock.get().getWindow().getDecorView(), R.id.tv_jump);
        lock.pause().stop().destroy();

        // open asserts that the next started activity is SetPwdActivity, so a user without a
        // password is sent there after the lock.
        SetPwdActivity set = open(SetPwdActivity.class);
        type(set.getWindow().getDecorView(), R.id.et_pwd_pwd, "abc12345");
        click(set.getWindow().getDecorView(), R.id.btn_pwd_submit);
        waitUntil("the password set", () -> set.isFinishing());
        toastSays("密码设置成功");
        assertEquals("abc12345", user.password);
    }

    @Test
    public void hnaButtonSignsInThroughTheSsoPage() throws Exception {
        AppTestRunner.server.store.addUser("13800000704", "abc12345");
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // The tap shows a dialog whose fl_contains holds a WebView as its first child, loaded with
        // the SSO login page.
        click(tab(signIn, SmsSignInFragment.class), R.id.tv_signin_hna);
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView web = (WebView) ((android.view.ViewGroup) dialog.findViewById(R.id.fl_contains)).getChildAt(0);
        String page = fetch(shadowOf(web).getLastLoadedUrl(), null);

        // the person signs in on the SSO page; its success page holds the token field
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(page);
        Matcher appId = Pattern.compile("name=\"appId\" value=\"([^\"]*)\"").matcher(page);
        assertTrue(action.find() && appId.find());
        String success = fetch(action.group(1), "appId=" + appId.group(1) + "&mobile=13800000704&password=abc12345");
        // The success page must hold a hex token in the token field; the page text is the failure
        // message if not.
        Matcher token = Pattern.compile("id=\"token\" value=\"([0-9a-f]+)\"").matcher(success);
        assertTrue(success, token.find());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Finishing on the success URL makes the client load a javascript URL that reads the token
        // field.
        client.onPageFinished(web, ApiConfig.ApiUrls.userSuccessUrl);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("getElementById('token').value"));
        // A login URL carrying the token as param is taken over by the client, which returns true
        // and signs in with it.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://sso.example/account/login?param="
                + URLEncoder.encode(token.group(1), "UTF-8")));
        waitUntil("the sign-in", () -> signIn.isFinishing());
        assertTrue(UserManager.isLoggedIn());
        assertEquals("13800000704", UserManager.getUserLocal().getUserInfo().getMobile());
        toastSays("登录成功");
    }

    private static String fetch(String url, String form) throws Exception {
        // With a null form this is a plain GET; with a form, setDoOutput makes HttpURLConnection
        // send it as a POST body.
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // getInputStream throws for an error status, so a failed page fails the test here rather
        // than returning its body.
        try (InputStream in = http.getInputStream()) {
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, which ends the loop; a non-empty buffer never
            // gives 0.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        return body.toString("UTF-8");
    }
}
