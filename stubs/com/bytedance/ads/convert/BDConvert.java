/*
 * Stand-in for the Toutiao conversion SDK. No ad platform is reached: init is logged under the
 * tag "BDConvert".
 */
package com.bytedance.ads.convert;

import android.content.Context;
import android.util.Log;

import com.bytedance.applog.AppLog;

public class BDConvert {

    private static final BDConvert instance = new BDConvert();

    public static BDConvert getInstance() {
        return instance;
    }

    public void init(Context context, AppLog appLog) {
        Log.d("BDConvert", "init with did " + AppLog.getDid());
    }
}
