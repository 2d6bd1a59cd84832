/*
 * Supplies the package (channel) id, preferring a value already held in localPId over the one in
 * the config file.
 */
package com.welvotia.common.api.module.fromid;

import android.content.Context;
import android.text.TextUtils;

import com.welvotia.common.util.ConfigUtil;

/**
 * 包id（渠道id）
 */
public class ReadFromIdApi {

    /**
     * Set by the advert reporters when they learn the channel; otherwise filled from
     * GAME_CHANNELID on the first read.
     */
    public static String localPId;

    public static String getRealFromId(Context context) {
        // Empty as well as null triggers the read. Whatever the config returns is kept, so an
        // empty config value is read again on every call.
        if (TextUtils.isEmpty(localPId)) {
            localPId = ConfigUtil.getChannelId(context);
        }
        return localPId;
    }
}
