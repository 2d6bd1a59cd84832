/*
 * Stand-in for the SDK's backend server (sign-in, billing, role and advert reports, real-name
 * check). It keeps its accounts in memory and logs every request it receives under the tag
 * "SdkServer". Billing answers unpaid unless a test calls setPaid(true).
 */
package com.welvotia.server;

import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SdkServer {

    private static final String TAG = "SdkServer";
    private static final Map<String, String> accounts = new HashMap<>();
    private static boolean paid;

    /**
     * Signs a device in: the same device keeps its userId. Answers userId, userName, sign,
     * timestamp (seconds) and isNew, true on the device's first sign-in.
     */
    public static synchronized HashMap<String, Object> signIn(String deviceId) {
        String userId = accounts.get(deviceId);
        boolean isNew = userId == null;
        if (isNew) {
            userId = String.valueOf(10001 + accounts.size());
            accounts.put(deviceId, userId);
        }
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        HashMap<String, Object> account = new HashMap<>();
        account.put("userId", userId);
        account.put("userName", "qx" + userId);
        account.put("sign", UUID.nameUUIDFromBytes((userId + "|" + deviceId + "|" + timestamp).getBytes()).toString().replace("-", ""));
        account.put("timestamp", timestamp);
        account.put("isNew", isNew);
        Log.d(TAG, "signIn " + deviceId + " -> " + account);
        return account;
    }

    /**
     * Only tests call this: no payment can be made here.
     */
    public static synchronized void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static synchronized boolean pay(String userId, String order) {
        Log.d(TAG, "pay " + userId + " " + order + " -> " + (paid ? "paid" : "unpaid"));
        return paid;
    }

    public static void reportRole(String kind, String userId, String role) {
        Log.d(TAG, "role " + kind + " " + userId + " " + role);
    }

    /**
     * Answers uid, age, realName, resumeGame and other. No identity service is reached here, so
     * every account reads as not verified.
     */
    public static JSONObject realNameCheck(String userId) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("uid", userId);
        answer.put("age", 0);
        answer.put("realName", false);
        answer.put("resumeGame", false);
        answer.put("other", "未实名认证");
        Log.d(TAG, "realName " + userId + " -> " + answer);
        return new JSONObject(answer);
    }

    /**
     * Answers "report" true; for "pay" also "order_amount", the payload's amount.
     */
    public static HashMap<String, Object> advertInquery(String platform, String kind, Object payload) {
        HashMap<String, Object> answer = new HashMap<>();
        answer.put("report", true);
        if ("pay".equals(kind)) {
            answer.put("order_amount", ((JSONObject) payload).optInt("amount"));
        }
        Log.d(TAG, "advertInquery " + platform + " " + kind + " " + payload + " -> " + answer);
        return answer;
    }

    public static void advertReport(String platform, String kind, boolean isRepeat, Map<String, Object> params) {
        Log.d(TAG, "advertReport " + platform + " " + kind + " isRepeat=" + isRepeat + " " + params);
    }
}
