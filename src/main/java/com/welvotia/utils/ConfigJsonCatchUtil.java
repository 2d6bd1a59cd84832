/*
 * Advert settings read from the config file through ConfigUtil.
 */
package com.welvotia.utils;

import android.content.Context;

import com.welvotia.common.util.ConfigUtil;

/**
 * Advert settings, read from jhsdkconf.ini through ConfigUtil.
 */
public class ConfigJsonCatchUtil {

    public static String getQxGameId(Context context) {
        // The game id is the same one ConfigUtil gives to the rest of the SDK.
        return ConfigUtil.getGameId(context);
    }

    public static String getToutiaoAppId(Context context) {
        // The TouTiao app id, or an empty string if it is not configured.
        return ConfigUtil.readConfigFromFile(context, "TOUTIAO_APPID", "");
    }
}
