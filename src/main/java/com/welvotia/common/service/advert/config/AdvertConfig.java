/*
 * Static advert checks that return false for every context, channel name and amount passed in.
 */
package com.welvotia.common.service.advert.config;

import android.content.Context;

public class AdvertConfig {

    public static boolean getAdvertChannel(Context context, String name) {
        return false;
    }


    @Deprecated
    public static boolean getMoneyMin(Context context, int currentMoney) {
        return false;
    }
}
