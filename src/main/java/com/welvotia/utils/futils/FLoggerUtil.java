/*
 * Writes debug and error lines under the same JHSDKLog tag that LoggerUtil uses.
 */
package com.welvotia.utils.futils;

import android.util.Log;

public class FLoggerUtil {

    private static final String TAG = "JHSDKLog";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
