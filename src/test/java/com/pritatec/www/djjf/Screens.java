package com.pritatec.www.djjf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.concurrent.Callable;

import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.bean.ApiResult;
import com.pritatec.www.djjf.bean.user.UserCenter;
import com.pritatec.www.djjf.http.UserCenterCallback;

import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.Response;

import standin.server.Store;

/** What the tests do as a person would: wait for the server's answers, and look at the screen. */
public final class Screens {

    private Screens() {
    }

    /** Runs the main looper until the condition holds (the server's answers arrive on other threads). */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Runs the main looper until no call of the app is on its way and every answer that came back is handled. */
    public static void callsDone() throws Exception {
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        waitUntil("the calls on their way", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * A user of the stand-in server, signed in to the app as the sign-in screens do it: the token
     * kept by UserManager, then the user record loaded from the server.
     */
    public static Store.User signIn(String mobile) throws Exception {
        Store store = AppTestRunner.server.store;
        Store.User user = store.userByMobile(mobile);
        if (user == null) {
            user = store.addUser(mobile, "abc12345");
        }
        UserManager.saveLoginToken(store.signIn(user));
        // The session cookie the sign-in answer sets, which the older *.html routes know the user by.
        HttpUrl server = HttpUrl.get(AppTestRunner.server.address());
        OkGo.getInstance().getCookieJar().saveFromResponse(server,
                Collections.singletonList(Cookie.parse(server, "JSESSIONID=" + user.session + "; Path=/")));
        UserManager.fetchUserCenter(new UserCenterCallback() {
            @Override
            public void onUserCenterResult(ApiResult<UserCenter> result, Call call, Response response) {
            }
        });
        waitUntil("the user record", () -> UserManager.getUserLocal().getUserInfo() != null);
        return user;
    }

    /** Whether a shown TextView under root holds the text. */
    public static boolean showsText(View root, String text) {
        return findText(root, text) != null;
    }

    /** The shown TextView under root that holds the text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text as a person would: the row of the list that holds it, else its clickable parent. */
    public static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no shown text " + text);
        }
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            View parent = (View) child.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                return;
            }
            if (child.isClickable()) {
                child.performClick();
                return;
            }
        }
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** POSTs the form to the address as a web page would, and returns the answer's body. */
    public static String post(String url, String form) throws IOException {
        return post(url, form, null);
    }

    /** POSTs the form as a web page that carries the cookie (null: none) would. */
    public static String post(String url, String form, String cookie) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        if (cookie != null) {
            http.setRequestProperty("Cookie", cookie);
        }
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = http.getInputStream()) {
            for (int b; (b = in.read()) >= 0; ) {
                body.write(b);
            }
        }
        return body.toString("UTF-8");
    }
}
