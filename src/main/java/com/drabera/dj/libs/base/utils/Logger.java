/*
 * Static logger that writes to Android's Log only when enabled. Each level method captures its
 * caller's file, method and line from a new stack trace into static fields. It then builds the tag
 * from the prefix and that file name, and the message from method, line and the arguments. The
 * methods are synchronized because those shared fields are written and then read across these
 * steps.
 */
package com.drabera.dj.libs.base.utils;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打印工具类
 */
public class Logger {

    /**
     * Tag前缀
     */
    private static String tagPrefix = "";

    public static void setTagPrefix(String prefix) {
        tagPrefix = prefix;
    }

    /**
     * 打印开关
     */
    private static boolean enabled = false;

    private static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    /**
     * 打印Error
     *
     * @param objects 消息
     */
    public static synchronized void error(Object... objects) {
        if (isEnabled()) {
            StackTraceElement[] stack = (new Throwable()).getStackTrace();
            saveCallerInfo(stack);
            Log.e(getTag(), buildMessage(objects));
        }
    }

    /**
     * 打印Info
     *
     * @param objects 消息
     */
    public static synchronized void info(Object... objects) {
        if (isEnabled()) {
            StackTraceElement[] stack = (new Throwable()).getStackTrace();
            saveCallerInfo(stack);
            Log.i(getTag(), buildMessage(objects));
        }
    }

    private static String getTag() {
        // A blank prefix leaves just the caller file name; prefix "YP:" with caller
        // "MainActivity.java" gives "YP::MainActivity.java".
        if (tagPrefix == null || tagPrefix.trim().isEmpty()) {
            return fileName;
        }
        return tagPrefix + ":" + fileName;
    }

    /**
     * 打印Debug
     *
     * @param objects 消息
     */
    public static synchronized void debug(Object... objects) {
        if (isEnabled()) {
            StackTraceElement[] stack = (new Throwable()).getStackTrace();
            saveCallerInfo(stack);
            Log.d(getTag(), buildMessage(objects));
        }
    }

    /**
     * 打印Verbose
     *
     * @param objects 消息
     */
    public static synchronized void verbose(Object... objects) {
        if (isEnabled()) {
            StackTraceElement[] stack = (new Throwable()).getStackTrace();
            saveCallerInfo(stack);
            Log.v(getTag(), buildMessage(objects));
        }
    }

    /**
     * 打印Warn
     *
     * @param objects 消息
     */
    public static synchronized void warn(Object... objects) {
        if (isEnabled()) {
            StackTraceElement[] stack = (new Throwable()).getStackTrace();
            saveCallerInfo(stack);
            Log.w(getTag(), buildMessage(objects));
        }
    }

    /**
     * Uses the caller method and line saved just before; e.g. info("count=", 3, "ok") called from
     * onStart with lineNumber 42 gives "[onStart:42]count=3, ok".
     */
    private static String buildMessage(Object... objects) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        builder.append(methodName);
        builder.append(":");
        builder.append(lineNumber);
        builder.append("]");
        for (Object object : objects) {
            if (object instanceof Throwable) {
                builder.append('\n');
                String exp = Log.getStackTraceString((Throwable) object);
                // Falls back to toString when the trace text is blank, so the exception still
                // shows.
                if (exp.trim().isEmpty()) {
                    exp = object.toString();
                }
                builder.append(exp);
                builder.append('\n');
            } else {
                builder.append(formatObject(object));
                // A null argument appends "null" and a comma; a value whose text ends in "=" gets
                // no comma, joining it to the next value.
                if (object == null || !object.toString().endsWith("=")) {
                    builder.append(", ");
                }
            }
        }

        String returnValue = builder.toString();
        // Drops the separator after the last argument.
        if (returnValue.endsWith(", ")) {
            returnValue = TextUtils.substring(returnValue, 0, returnValue.length() - 2);
        }

        return returnValue;
    }

    private static String fileName;
    private static String methodName;
    private static int lineNumber;

    private static void saveCallerInfo(StackTraceElement[] traceElements) {
        // Index 0 is the level method that created the Throwable, so index 1 is its caller; a call
        // made through a wrapper method records the wrapper instead.
        fileName = traceElements[1].getFileName();
        methodName = traceElements[1].getMethodName();
        lineNumber = traceElements[1].getLineNumber();
    }

    private static String formatObject(Object object) {
        // Null stays null; text starting with "{" or "[" is reparsed and printed on its own lines
        // with four-space indents, and text that fails to parse, such as "[x", is kept unchanged.
        String text = object != null ? object.toString() : null;

        if (!TextUtils.isEmpty(text)) {
            try {
                if (text.startsWith("{")) {
                    JSONObject jsonObject = new JSONObject(text);
                    text = "\n" + jsonObject.toString(4) + "\n";
                } else if (text.startsWith("[")) {
                    JSONArray jsonArray = new JSONArray(text);
                    text = "\n" + jsonArray.toString(4) + "\n";
                }
            } catch (JSONException e) {
            }
        }

        return text;
    }
}
