/*
 * Stand-in for the Toutiao AppLog SDK's game events: each becomes an AppLog event with its
 * parameters as JSON.
 */
package com.bytedance.applog.game;

import com.bytedance.applog.AppLog;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns each game event into one AppLog onEventV3 call, named register or purchase, with the
 * arguments as JSON keys.
 */
public class GameReportHelper {

    public static void onEventRegister(String method, boolean isSuccess) {
        Map<String, Object> params = new HashMap<>();
        params.put("method", method);
        params.put("is_success", isSuccess);
        AppLog.onEventV3("register", new JSONObject(params));
    }

    public static void onEventPurchase(String contentType, String name, String contentId, int contentNum,
                                       String payType, String currency, boolean isSuccess, int amount) {
        Map<String, Object> params = new HashMap<>();
        params.put("content_type", contentType);
        params.put("name", name);
        params.put("content_id", contentId);
        params.put("content_num", contentNum);
        params.put("pay_type", payType);
        params.put("currency", currency);
        params.put("is_success", isSuccess);
        params.put("amount", amount);
        AppLog.onEventV3("purchase", new JSONObject(params));
    }
}
