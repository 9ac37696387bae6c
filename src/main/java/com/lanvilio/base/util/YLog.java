package com.lanvilio.base.util;

import android.util.Log;

/**
 * SDK log front end. Writes to android.util.Log under one common prefix, so the SDK's lines can be
 * filtered together; the level can be raised to silence the chatty info lines.
 */
public class YLog {
    private static final String PREFIX = "Lanvilio-";

    /**
     * Lowest level that is written, one of the android.util.Log priorities.
     */
    private static int sLevel = Log.VERBOSE;

    public static void setLevel(int level) {
        sLevel = level;
    }

    public static int getLevel() {
        return sLevel;
    }

    public static void v(String tag, String msg) {
        print(Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        print(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        print(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        // The stack trace goes into the same message, so it is filtered by level and prefix like
        // any other line.
        print(Log.ERROR, tag, msg + '\n' + Log.getStackTraceString(tr));
    }

    private static void print(int level, String tag, String msg) {
        if (level < sLevel) {
            return;
        }
        // Log.println rejects a null message
        Log.println(level, PREFIX + tag, msg == null ? "null" : msg);
    }
}
