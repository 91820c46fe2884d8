/*
 * Tests the login password and the gesture lock end to end, and holds the draw, text, awayFor and
 * signInWithPassword helpers that GestureLockRulesTest also uses. The first test resets a
 * forgotten password by SMS code, signs in with it, then changes it in the settings and checks the
 * server store. The second sets a pattern, unlocks with it, checks when a return from the
 * background asks for it, changes it and switches it off. Where one screen starts another, the
 * started intent is read back with app().getNextStartedActivity(). waitUntil covers steps that
 * finish only after a server reply.
 */
package com.pritatec.www.djjf.ui.user;

import static com.pritatec.www.djjf.Screens.waitUntil;
import static com.pritatec.www.djjf.ui.user.settings.signin.SignInTest.app;
import static com.pritatec.www.djjf.ui.user.settings.signin.SignInTest.click;
import static com.pritatec.www.djjf.ui.user.settings.signin.SignInTest.open;
import static com.pritatec.www.djjf.ui.user.settings.signin.SignInTest.smsCodeFor;
import static com.pritatec.www.djjf.ui.user.settings.signin.SignInTest.tab;
import static com.pritatec.www.djjf.ui.user.settings.signin.SignInTest.toastSays;
import static com.pritatec.www.djjf.ui.user.settings.signin.SignInTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pritatec.www.djjf.AppTestRunner;
import com.pritatec.www.djjf.MainActivity;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.http.CookieStore;
import com.pritatec.www.djjf.ui.user.settings.UserSettingActivity;
import com.pritatec.www.djjf.ui.user.settings.password.EditPwdActivity;
import com.pritatec.www.djjf.ui.user.settings.password.RetrievePwdActivity;
import com.pritatec.www.djjf.ui.user.settings.signin.PasswordSignInFragment;
import com.pritatec.www.djjf.ui.user.settings.signin.SignInActivity;
import com.pritatec.www.djjf.utils.PrefsStore;
import com.pritatec.www.djjf.view.lock.GestureLockViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import standin.server.Store;

/** The login password (reset, change) and the gesture lock (set, asked for, unlocked, changed, switched off). */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2400dp")
public class PasswordAndGestureLockTest {

    /** Draws over the grid's cells (ids 1-9) with one finger, as a person does. */
    public static void draw(Activity activity, int... cells) {
        GestureLockViewGroup grid = activity.findViewById(R.id.id_gestureLock);
        // Runs pending main-thread work before the cell bounds are read.
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        float x = 0;
        float y = 0;
        // Each cell is touched at its centre: a cell with left 0 and right 200 gives x 100. The
        // first cell gets ACTION_DOWN and the rest ACTION_MOVE, all stamped with the same time.
        for (int i = 0; i < cells.length; i++) {
            View cell = grid.findViewById(cells[i]);
            x = (cell.getLeft() + cell.getRight()) / 2f;
            y = (cell.getTop() + cell.getBottom()) / 2f;
            grid.dispatchTouchEvent(MotionEvent.obtain(now, now, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The finger lifts at the last cell's centre; with no cells given, only this UP is sent,
        // at 0,0.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the screen's reaction, such as a message or finishing, run before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        // Throws if the id is missing or the view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The app goes to the background for the minutes given and comes back to the activity. */
    public static void awayFor(ActivityController<?> activity, int minutes) {
        activity.pause().stop();
        // Sends the callback Android gives when the app's UI is hidden, as a real move to the
        // background would.
        RuntimeEnvironment.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        // Moves the paused main looper's clock forward by the minutes given and runs any task that
        // falls due meanwhile.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
        activity.restart().resume();
    }

    /** Signs in on the password tab; the gesture check then opens the next screen. */
    public static void signInWithPassword(String mobile, String password) throws Exception {
        // A fresh sign-in screen each call, opened on whichever tab is current; tab then finds the
        // password form.
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        View form = tab(signIn, PasswordSignInFragment.class);
        type(form, R.id.et_signin_mobile, mobile);
        type(form, R.id.et_signin_pwd, password);
        click(form, R.id.btn_signin_submit);
        // Polls, because the sign-in finishes only once the server has replied.
        waitUntil("the sign-in", () -> signIn.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetThenChanged() throws Exception {
        String mobile = "13800000601";
        // The user record is kept so its password and token can be checked after the change.
        Store.User user = AppTestRunner.server.store.addUser(mobile, "old12345");
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        click(tab(signIn, PasswordSignInFragment.class), R.id.tv_signin_retrieve);

        RetrievePwdActivity retrieve = open(RetrievePwdActivity.class);
        View form = retrieve.getWindow().getDecorView();
        type(form, R.id.et_pwd_mobile, mobile);
        click(form, R.id.btn_pwd_sms);
        // The code is read back for the number the SMS was asked for; it is typed before the first
        // submit.
        type(form, R.id.et_pwd_sms, smsCodeFor(mobile));
        click(form, R.id.btn_pwd_submit);
        // The second step appears in the same window only once the server has accepted the code.
        waitUntil("the second step", () -> form.findViewById(R.id.et_pwd_pwd1) != null);
        type(form, R.id.et_pwd_pwd1, "new12345");
        type(form, R.id.et_pwd_pwd2, "new12345");
        click(form, R.id.btn_pwd_submit2);
        waitUntil("the reset", () -> retrieve.isFinishing());
        toastSays("密码重置成功，请重新登录");

        signIn = open(SignInActivity.class);
        // After the reset, the sign-in pager opens on page 1, not page 0.
        assertEquals(1, ((ViewPager) signIn.findViewById(R.id.pager_user_signin)).getCurrentItem());
        View password = tab(signIn, PasswordSignInFragment.class);
        type(password, R.id.et_signin_mobile, mobile);
        type(password, R.id.et_signin_pwd, "new12345");
        click(password, R.id.btn_signin_submit);
        // signIn is assigned twice, so the lambda needs this effectively final copy.
        SignInActivity signedIn = signIn;
        waitUntil("the sign-in with the new password", () -> signedIn.isFinishing());
        // With no pattern stored yet, signing in leads to the set-pattern screen.
        open(SetGestureLockActivity.class);

        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        click(settings.getWindow().getDecorView(), R.id.menu_setting_pwd);
        EditPwdActivity edit = open(EditPwdActivity.class);
        // The current password first, then the new one twice.
        type(edit.getWindow().getDecorView(), R.id.et_pwd_pwd1, "new12345");
        type(edit.getWindow().getDecorView(), R.id.et_pwd_pwd2, "chg12345");
        type(edit.getWindow().getDecorView(), R.id.et_pwd_pwd3, "chg12345");
        click(edit.getWindow().getDecorView(), R.id.btn_pwd_submit);
        waitUntil("the change", () -> edit.isFinishing());
        assertEquals("chg12345", user.password);
        // A password change ends the session both locally and on the server, whose token is
        // cleared.
        assertFalse(UserManager.isLoggedIn());
        assertNull(user.token);
        open(SignInActivity.class);
    }

    @Test
    public void gestureIsSetAskedForAfterFourMinutesChangedAndSwitchedOff() throws Exception {
        AppTestRunner.server.store.addUser("13800000602", "abc12345");
        signInWithPassword("13800000602", "abc12345");
        SetGestureLockActivity set = open(SetGestureLockActivity.class);
        // The second, matching draw saves the pattern and finishes the screen.
        draw(set, 1, 2, 3, 6, 9);
        assertEquals("请再次输入手势密码", text(set, R.id.tv_message));
        draw(set, 1, 2, 3, 6, 9);
        assertTrue(set.isFinishing());

        // the lock at the start: a wrong pattern is refused, the right one opens
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The lock is built from the intent MainActivity started, so it runs with what the main
        // screen sent it.
        ActivityController<GestureLockActivity> lock = Robolectric.buildActivity(GestureLockActivity.class,
                app().getNextStartedActivity()).setup();
        // Only the last cell differs (8 for 9), which is enough for a refusal; the screen stays
        // open.
        draw(lock.get(), 1, 2, 3, 6, 8);
        assertEquals("手势密码绘制错误,请重新绘制", text(lock.get(), R.id.tv_msg));
        assertFalse(lock.get().isFinishing());
        draw(lock.get(), 1, 2, 3, 6, 9);
        assertTrue(lock.get().isFinishing());
        // Destroyed so it does not remain the open lock for the steps that follow.
        lock.pause().stop().destroy();

        // back after 2 minutes in the background: no lock; after 4: the lock
        app().clearNextStartedActivities();
        // Two minutes away starts nothing; four minutes starts the lock again.
        awayFor(main, 2);
        assertNull(app().getNextStartedActivity());
        awayFor(main, 4);
        lock = Robolectric.buildActivity(GestureLockActivity.class, app().getNextStartedActivity()).setup();
        draw(lock.get(), 1, 2, 3, 6, 9);
        assertTrue(lock.get().isFinishing());
        lock.pause().stop().destroy();

        // changed in the settings (the old pattern, then the new one twice), then switched off
        ActivityController<GestureLockSettingActivity> setting = Robolectric.buildActivity(GestureLockSettingActivity.class).setup();
        click(setting.get().getWindow().getDecorView(), R.id.rl_changepwd);
        ChangeGestureLockActivity change = open(ChangeGestureLockActivity.class);
        // The old pattern first, then the new four-cell pattern twice.
        draw(change, 1, 2, 3, 6, 9);
        draw(change, 7, 8, 9, 6);
        draw(change, 7, 8, 9, 6);
        toastSays("修改手势密码成功");
        // Switching off first asks for the current pattern through the lock screen.
        click(setting.get().getWindow().getDecorView(), R.id.btn_gesture);
        lock = Robolectric.buildActivity(GestureLockActivity.class, app().getNextStartedActivity()).setup();
        draw(lock.get(), 7, 8, 9, 6);
        // Hands the lock's result code back to the settings screen, as a finished activity started
        // for a result would.
        shadowOf(setting.get()).receiveResult(lock.getIntent(), shadowOf(lock.get()).getResultCode(), null);
        lock.pause().stop().destroy();
        assertFalse(PrefsStore.isSwitchGesturesLock(CookieStore.getCookie()));
        assertEquals(View.GONE, setting.get().findViewById(R.id.rl_changepwd).getVisibility());

        awayFor(main, 4);
        // With the lock switched off, four minutes away no longer starts it.
        assertNull(app().getNextStartedActivity());
    }
}
