/*
 * Stand-in for the Toutiao channel reader, which reads a channel written into the APK. None is
 * written into this one, so it answers "".
 */
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {

    public static String getChannel(Context context) {
        return "";
    }
}
