/*
 * Debug logging for the SDK under one fixed tag.
 */
package com.welvotia.utils.futils;

import android.util.Log;

/**
 * Callers pass tag and message in either order, so both strings are logged.
 */
public class LoggerUtil {

    private static final String TAG = "JHSDKLog";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * The two strings are joined with one space, so d("a", "b") logs "a b".
     */
    public static void d(String first, String second) {
        Log.d(TAG, first + " " + second);
    }
}
