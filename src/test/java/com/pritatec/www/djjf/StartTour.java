/*
 * Walks the app from a fresh start against the server that AppTestRunner starts: splash, guide,
 * the Home and Invest tabs, then the sign-in screen that the Me tab opens. Each step saves a PNG
 * through Screens.screenshot. NATIVE graphics mode makes the drawing real, and the qualifiers fix
 * a 360x640dp xhdpi screen.
 */
package com.pritatec.www.djjf;

import static com.pritatec.www.djjf.Screens.screenshot;
import static com.pritatec.www.djjf.Screens.showsText;
import static com.pritatec.www.djjf.Screens.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.pritatec.www.djjf.ui.index.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

/**
 * The README's start command (mvn test -Dtest=StartTour): the app from a fresh install against the
 * stand-in server, through the splash, the guide, the Home and Invest tabs and, signed out, the Me
 * tab's sign-in; a screenshot of each screen goes to target/screens/.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTour {

    @Test
    public void tour() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        screenshot(splash, "1-splash");

        // Moves the looper clock on 3 seconds so the splash's delayed start runs; it starts the
        // guide and then the main screen, read here in that order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent guideIntent = app.getNextStartedActivity();
        Intent mainIntent = app.getNextStartedActivity();
        screenshot(open(guideIntent), "2-guide");

        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        // The Home floors come from the server on other threads, so the looper runs until their
        // text "新手专享" is shown.
        waitUntil("the Home tab's floors", () -> showsText(main.getWindow().getDecorView(), "新手专享"));
        screenshot(main, "3-home");

        main.findViewById(R.id.investView).performClick();
        // Waits for the Invest list to show "天", which appears once products arrive.
        waitUntil("the Invest tab's products", () -> showsText(main.getWindow().getDecorView(), "天"));
        screenshot(main, "4-invest");

        main.findViewById(R.id.meView).performClick();
        // The tap on Me starts a separate screen, read here as the next started activity, and that
        // screen is opened as the sign-in step.
        Intent signIn = app.getNextStartedActivity();
        Activity signInActivity = open(signIn);
        // Lets work posted while the sign-in screen was created finish before it is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        screenshot(signInActivity, "5-me-sign-in");
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The class named by the intent's component is loaded by name; asSubclass throws
        // ClassCastException if it is not an Activity.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }
}
