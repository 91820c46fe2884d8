/*
 * Checks the gesture lock's rules through the app's own screens: the minimum pattern length and
 * the repeat when setting one, the five-try limit when unlocking, and how long the app may stay in
 * the background without asking. Each test signs in a different mobile number first, because
 * PrefsStore keys the pattern and its flags by the current cookie. Patterns are cell ids 1-9,
 * drawn with the shared draw helper.
 */
package com.pritatec.www.djjf.ui.user;

import static com.pritatec.www.djjf.ui.user.PasswordAndGestureLockTest.draw;
import static com.pritatec.www.djjf.ui.user.PasswordAndGestureLockTest.text;
import static com.pritatec.www.djjf.ui.user.settings.signin.SignInTest.app;
import static com.pritatec.www.djjf.ui.user.settings.signin.SignInTest.click;
import static com.pritatec.www.djjf.ui.user.settings.signin.SignInTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.os.Looper;

import com.pritatec.www.djjf.AppTestRunner;
import com.pritatec.www.djjf.MainActivity;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.Screens;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.http.CookieStore;
import com.pritatec.www.djjf.ui.user.settings.signin.SignInActivity;
import com.pritatec.www.djjf.utils.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The gesture lock's rules: pattern length and repeat, the tries, the 3-minute rule. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2400dp")
public class GestureLockRulesTest {

    @Test
    public void settingRefusesShortAndUnrepeatedPatterns() throws Exception {
        Screens.signIn("13800000801");
        // The gesture check runs right after sign-in, so the set-pattern screen is the next one
        // opened.
        SignInActivity.checkGestureLock(RuntimeEnvironment.getApplication(), null);
        SetGestureLockActivity set = open(SetGestureLockActivity.class);
        // Three cells are refused before any confirm step starts; the four-cell pattern after it
        // becomes the first entry.
        draw(set, 1, 2, 3);
        assertEquals("手势密码长度至少四位,请重新输入!", text(set, R.id.tv_message));
        draw(set, 1, 2, 3, 6);
        assertEquals("请再次输入手势密码", text(set, R.id.tv_message));
        // The five-cell confirm differs from the four-cell entry, so the screen stays open and
        // nothing is stored, as the zero-length read shows.
        draw(set, 1, 2, 3, 6, 9);
        assertEquals("手势密码不匹配,请重新设置", text(set, R.id.tv_message));
        assertFalse(set.isFinishing());
        assertEquals(0, PrefsStore.getGesturesLock(CookieStore.getCookie()).length);
    }

    @Test
    public void fiveWrongPatternsSignTheUserOut() throws Exception {
        Screens.signIn("13800000802");
        // The pattern is stored before MainActivity is set up, so starting the main screen brings
        // up the lock that open then picks up.
        lockWith(1, 4, 7, 8, 9);
        Robolectric.buildActivity(MainActivity.class).setup();
        GestureLockActivity lock = open(GestureLockActivity.class);
        // The manage link starts another screen while the lock itself stays open for the draws
        // below.
        click(lock.getWindow().getDecorView(), R.id.tv_manager_gesturelock);
        assertEquals(GestureLockManageActivity.class.getName(), app().getNextStartedActivity().getComponent().getClassName());

        // Four wrong draws leave the user signed in; only the fifth ends the session.
        for (int i = 0; i < 4; i++) {
            draw(lock, 1, 2, 3, 6, 9);
            assertTrue(UserManager.isLoggedIn());
        }
        draw(lock, 1, 2, 3, 6, 9);
        assertEquals("手势密码绘制错误已超过五次,请重新登录", text(lock, R.id.tv_msg));
        assertFalse(UserManager.isLoggedIn());
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btn_pos);
        open(SignInActivity.class);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void lockWaitsForMoreThanThreeMinutesAway() throws Exception {
        Screens.signIn("13800000803");
        // Unlike the test above, the main screen starts before any pattern is stored, and the next
        // line drops what it started, so only a start caused by coming back is counted.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        lockWith(1, 4, 7, 8, 9);
        app().clearNextStartedActivities();
        main.pause().stop();
        RuntimeEnvironment.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        // Four minutes less one second: no lock may start within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4).minusSeconds(1));
        main.restart().resume();
        assertNull(app().getNextStartedActivity());
    }

    /**
     * Must run after sign-in, since all three values are stored under the current cookie.
     */
    private static void lockWith(int... pattern) {
        PrefsStore.setGesturesLock(CookieStore.getCookie(), pattern);
        PrefsStore.setFirstSetting(CookieStore.getCookie(), true);
        PrefsStore.setSwitchGesturesLock(CookieStore.getCookie(), true);
    }
}
