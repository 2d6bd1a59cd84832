/*
 * Device and install identifiers. The install id is stored through SpUtils so that it survives
 * restarts.
 */
package com.welvotia.utils.device;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.welvotia.utils.storage.SpUtils;

import java.util.UUID;

public class DeviceUtils {

    private static final String KEY_UTMA = "utma";

    public static String getAndroidId(Context context) {
        // Read fresh from system settings on every call and never stored.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The id of this install: made on the first call and kept, so later calls give the same id.
     */
    public static synchronized String getUtma(Context context) {
        String utma = SpUtils.getStringValue(context, KEY_UTMA);
        if (TextUtils.isEmpty(utma)) {
            // A random UUID with its dashes removed, which gives 32 hex characters.
            utma = UUID.randomUUID().toString().replace("-", "");
            SpUtils.putStringValue(context, KEY_UTMA, utma);
        }
        return utma;
    }
}
