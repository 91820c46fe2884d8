package com.pritatec.www.djjf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.server.Store;

/** The account screens' steps: a user of a given state, the Me tab, taps, the next screen. */
public final class MeTab {

    private MeTab() {
    }

    /** A new user of the server with an opened depository account, a card and the cash given. */
    public static Store.User openedUser(String mobile, String name, double cash) {
        Store.User user = AppTestRunner.server.store.addUser(mobile, "abc12345");
        user.name = name;
        user.cash = cash;
        user.isRealNameAndBindCard = 3;
        user.status = 1;
        user.idNumber = "11010119900101123X";
        user.bankName = "工商银行";
        user.bankCardNumber = "622202000000" + mobile.substring(7);
        return user;
    }

    /** Signs the user in and opens the Me tab. */
    public static MainActivity open(Store.User user) throws Exception {
        return start(user).get();
    }

    /** Signs the user in and opens the Me tab, whose controller pauses and resumes it. */
    public static ActivityController<MainActivity> start(Store.User user) throws Exception {
        Screens.signIn(user.mobile);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("KEY_TAB_FLAG", MainTabController.TabTag.Me);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the permission request of the start: not a screen the tests follow
        }
        return main;
    }

    /** A tap on the view under an activity, dialog or view, then the main loop runs on (bound views drop a second tap within one pass). */
    public static void tap(Object screen, int id) {
        View view = screen instanceof Activity ? ((Activity) screen).findViewById(id)
                : screen instanceof Dialog ? ((Dialog) screen).findViewById(id) : ((View) screen).findViewById(id);
        assertNotNull("no view to tap", view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on the nearest clickable view around the shown text under root (a list row). */
    public static void tapText(View root, String text) {
        View view = Screens.findText(root, text);
        assertNotNull("no text " + text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen started last, which must be the one given, created and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " not started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
