// Stand-in for Baidu Mobile Statistics' StatService (com.baidu.mobstat), an analytics host service
// the registry does not serve. Nothing is sent anywhere: each event is logged and recorded in
// events.
package com.baidu.mobstat;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Records the app start and page visits, with the time each page stayed open.
 */
public class StatService {
    private static final String TAG = "StatService";

    /** Every event in order, e.g. "pageEnd MainActivity 42 1200ms", for tests to read. */
    public static final List<String> events = new ArrayList<>();

    private static final Map<String, Long> pageStarts = new HashMap<>();

    public static synchronized void start(Context context) {
        record("start " + name(context));
    }

    public static synchronized void onPageStart(Context context, String pageName) {
        pageStarts.put(name(context) + "/" + pageName, SystemClock.elapsedRealtime());
        record("pageStart " + name(context) + " " + pageName);
    }

    /**
     * Ends the page started under the same context and name; an end with no start has no
     * duration.
     */
    public static synchronized void onPageEnd(Context context, String pageName) {
        Long started = pageStarts.remove(name(context) + "/" + pageName);
        String duration = started == null ? "" : " " + (SystemClock.elapsedRealtime() - started) + "ms";
        record("pageEnd " + name(context) + " " + pageName + duration);
    }

    private static String name(Context context) {
        return context == null ? "null" : context.getClass().getSimpleName();
    }

    private static void record(String event) {
        events.add(event);
        Log.d(TAG, event);
    }
}
