/*
 * Finds resource ids by name in the host app's package, using the application context stored by
 * init.
 */
package com.welvotia.utils.ui;

import android.content.Context;

/**
 * Looks resources up by name in the app's package; init must run first (JHSDK.init does it).
 */
public class FindResHelper {

    private static Context mContext;

    public static void init(Context context) {
        // Keeps the application context, so the stored context never holds an activity alive.
        mContext = context.getApplicationContext();
    }

    public static int RLayout(String name) {
        // getIdentifier returns 0 when no resource has that name, so callers must check for 0.
        return mContext.getResources().getIdentifier(name, "layout", mContext.getPackageName());
    }

    public static int RId(String name) {
        return mContext.getResources().getIdentifier(name, "id", mContext.getPackageName());
    }
}
