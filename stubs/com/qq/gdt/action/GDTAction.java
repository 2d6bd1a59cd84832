/*
 * Stand-in for the GDT ad attribution SDK. No ad platform is reached: it keeps the privacy
 * controller and the user id, and logs init and every action, with its params, under the tag
 * "GDTAction".
 */
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class GDTAction {

    private static final String TAG = "GDTAction";
    private static PrivateController privateController;
    private static String userUniqueId;

    public static void setPrivateController(PrivateController controller) {
        privateController = controller;
    }

    /**
     * The context and appSecretKey are ignored here, while the real SDK needs them to begin
     * reporting actions.
     */
    public static void init(Context context, String userActionSetId, String appSecretKey, ChannelType channelType, String channel) {
        Log.d(TAG, "init " + userActionSetId + " " + channelType + " " + channel);
    }

    public static void setUserUniqueId(String userId) {
        userUniqueId = userId;
        Log.d(TAG, "setUserUniqueId " + userId);
    }

    public static void logAction(String action) {
        logAction(action, new JSONObject());
    }

    public static void logAction(String action, JSONObject params) {
        String device = privateController == null || privateController.isCanUsePhoneState() ? "" : privateController.getDevImei();
        Log.d(TAG, "logAction " + action + " " + params + " user=" + userUniqueId + " device=" + device);
    }
}
