/*
 * Stand-in for the Toutiao AppLog SDK. No ad platform is reached: init loads this device's OAID
 * (an id made once and kept, standing in for the device's) and hands it to the OAID observer;
 * events are logged under the tag "AppLog" and, after init, echoed to every event observer.
 */
package com.bytedance.applog;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONObject;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLog {

    private static final String TAG = "AppLog";
    private static final AppLog instance = new AppLog();
    private static final List<IEventObserver> eventObservers = new CopyOnWriteArrayList<>();
    private static IOaidObserver oaidObserver;
    private static InitConfig initConfig;
    private static String did;
    private static String userUniqueId;

    public static AppLog getInstance() {
        return instance;
    }

    public static void setOaidObserver(IOaidObserver observer) {
        oaidObserver = observer;
    }

    public static void addEventObserver(IEventObserver observer) {
        eventObservers.add(observer);
    }

    /**
     * Only logs the flag here, whereas the Toutiao AppLog SDK uses it to choose whether reported
     * data is encrypted and compressed.
     */
    public static void setEncryptAndCompress(boolean encryptAndCompress) {
        Log.d(TAG, "setEncryptAndCompress " + encryptAndCompress);
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
    }

    public static String getDid() {
        return did;
    }

    public static void init(Context context, InitConfig config) {
        initConfig = config;
        did = kept(context, "did");
        log("init " + config + " user=" + userUniqueId + " did=" + did);
        if (oaidObserver != null) {
            oaidObserver.onOaidLoaded(new IOaidObserver.Oaid(kept(context, "oaid")));
        }
    }

    public static void onResume(Context context) {
        log("onResume");
    }

    public static void onPause(Context context) {
        log("onPause");
    }

    /**
     * Events before init are dropped, as the SDK has nowhere to send them.
     */
    public static void onEventV3(String event, JSONObject params) {
        if (initConfig == null) {
            Log.d(TAG, "not initialised, event dropped: " + event);
            return;
        }
        log("onEventV3 " + event + " " + params);
        for (IEventObserver observer : eventObservers) {
            observer.onEventV3(event, params);
        }
    }

    private static void log(String msg) {
        Log.d(TAG, msg);
        if (initConfig != null && initConfig.logEnable && initConfig.logger != null) {
            initConfig.logger.log(msg, null);
        }
    }

    private static synchronized String kept(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("applog_device", Context.MODE_PRIVATE);
        String value = sp.getString(key, null);
        if (value == null) {
            value = UUID.randomUUID().toString();
            sp.edit().putString(key, value).apply();
        }
        return value;
    }
}
