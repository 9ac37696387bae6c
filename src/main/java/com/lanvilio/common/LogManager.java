/*
 * Static pass-through logging: each of the five level methods forwards the tag and message
 * unchanged to the matching YlLog method.
 */
package com.lanvilio.common;

import nortaDex.YlLog;

public class LogManager {

    public static void v(String TAG, String msg) {
        YlLog.v(TAG, msg);
    }

    public static void d(String TAG, String msg) {
        YlLog.d(TAG, msg);
    }

    public static void i(String TAG, String msg) {
        YlLog.i(TAG, msg);
    }

    public static void w(String TAG, String msg) {
        YlLog.w(TAG, msg);
    }

    public static void e(String TAG, String msg) {
        YlLog.e(TAG, msg);
    }
}
