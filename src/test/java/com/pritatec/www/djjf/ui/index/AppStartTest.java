/*
 * Drives a first launch from start to finish against the test server. The splash screen's timer
 * starts the guide and then the main screen, and the server's start image is saved for the next
 * launch. The guide's skip button leads to the main screen, whose Home tab loads the server's
 * products and answers a phone-state permission request that was refused with a toast.
 */
package com.pritatec.www.djjf.ui.index;

import static com.pritatec.www.djjf.Screens.showsText;
import static com.pritatec.www.djjf.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import org.robolectric.RuntimeEnvironment;

import com.pritatec.www.djjf.AppTestRunner;
import com.pritatec.www.djjf.MainActivity;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.bean.AppStartInfo;
import com.pritatec.www.djjf.utils.PrefsStore;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2400dp")
public class AppStartTest {

    @Test
    public void firstLaunchGoesThroughTheGuideToTheHomeTab() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The start image link is given relative to the server; the saved start info must carry it
        // with the server's address in front.
        AppTestRunner.server.store.startImageUrl = "h5/activity?id=3";
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // Three seconds of main-looper time lets the splash timer run out, so both starts are
        // queued by the time the queue is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Started intents come off the queue in start order, so the guide must be taken before the
        // main screen even though the assertions check them the other way round.
        Intent guide = app.getNextStartedActivity();
        Intent main = app.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The preference may be written after the splash finishes, so it is polled until it is
        // non-empty before it is parsed as JSON.
        waitUntil("the start image kept for the next launch", () -> !TextUtils.isEmpty(PrefsStore.getAppStartInfo()));
        assertEquals(AppTestRunner.server.address() + "/h5/activity?id=3",
                new Gson().fromJson(PrefsStore.getAppStartInfo(), AppStartInfo.class).getActUrl());

        // The guide is built from the intent the splash sent, so any extras on that intent reach
        // it.
        GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        guideActivity.findViewById(R.id.jumpView).performClick();
        assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());

        // The main screen is built from the intent the splash sent, not the one the guide sent,
        // and it must open on the Home floor fragment.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("HomeFloorFragment").isVisible());
        waitUntil("the server's products on the Home tab",
                () -> showsText(home.getWindow().getDecorView(), "新手专享 30天"));

        // a phone-state request that ends with no answer counts as refused
        home.onRequestPermissionsResult(1, new String[0], new int[0]);
        waitUntil("the refusal told", () -> "Permission Denied".equals(ShadowToast.getTextOfLatestToast()));
    }
}
