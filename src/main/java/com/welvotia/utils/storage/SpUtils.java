/*
 * Reads and writes strings in one private shared-preferences file.
 */
package com.welvotia.utils.storage;

import android.content.Context;

public class SpUtils {

    /**
     * Every key, including the utma install id, lives in this one file.
     */
    private static final String PREF_NAME = "qx_sdk_shared_preferences";

    public static final String KEY_OAID = "oaid";

    /**
     * Returns "" when the key is absent.
     */
    public static String getStringValue(Context context, String key) {
        // A read sees a value just written by putStringValue, even before it reaches disk.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putStringValue(Context context, String key, String val) {
        // apply saves to disk in the background, so the call returns at once.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(key, val).apply();
    }
}
