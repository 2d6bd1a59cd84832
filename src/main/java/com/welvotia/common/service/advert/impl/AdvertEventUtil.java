/*
 * Keeps advert event data in one private SharedPreferences file: plain strings, string maps stored
 * as JSON object text, key listing, removal and clearing. Every read and write of that file runs
 * inside the shared mLock, and writes use apply, which updates the in-memory copy at once and
 * writes to disk later. A separate fixed pool of five threads runs submitted tasks; it exists only
 * after initThreadPool, and the pool methods lock on the class rather than on mLock.
 */
package com.welvotia.common.service.advert.impl;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvertEventUtil {


    private static final String PREF_NAME = "qx_advert_event_shared_preferences";
    private static final String KEY_NAME = "name";

    /**
     * Serialises all access to the preference file across these static methods; the
     * SharedPreferences lookup itself stays outside the lock.
     */
    private static final Object mLock = new Object();

    public static void putStringValue(Context context, String key, String val) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        synchronized (mLock) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, val);
            editor.apply();
        }
    }

    public static String getStringValue(Context context, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        synchronized (mLock) {
            return sp.getString(key, defValue);
        }
    }


    public static void saveMap(Context context, String key, Map<String, String> map) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        synchronized (mLock) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The map becomes one JSON object string under the key, e.g. {a=1} is stored as
            // {"a":"1"}, replacing any value held there.
            JSONObject jsonObject = new JSONObject(map);
            editor.putString(key, jsonObject.toString());
            editor.apply();
        }
    }

    public static Map<String, String> loadMap(Context context, String key) {
        Map<String, String> resultMap = new HashMap<>();
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        synchronized (mLock) {
            // A missing key falls back to the empty default, so parsing is skipped and an empty
            // map is returned, never null.
            String jsonMap = sharedPreferences.getString(key, "");

            if (!jsonMap.isEmpty()) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonMap);
                    resultMap = toMap(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return resultMap;
        }
    }

    private static Map<String, String> toMap(JSONObject jsonObject) throws JSONException {
        Map<String, String> resultMap = new HashMap<>();
        // names() is null for an empty JSON object, so {} gives an empty map.
        JSONArray names = jsonObject.names();
        if (names != null) {
            for (int i = 0; i < names.length(); i++) {
                String key = names.getString(i);
                // getString turns non-string JSON values such as numbers into their text form.
                String value = jsonObject.getString(key);
                resultMap.put(key, value);
            }
        }
        return resultMap;
    }


    public static void deleteKey(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        synchronized (mLock) {
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(key);
            editor.apply();
        }
    }

    public static void clearSharedPreferences(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        synchronized (mLock) {
            SharedPreferences.Editor editor = sp.edit();
            editor.clear();
            // Removes every key in this file, including saved maps.
            editor.apply();
        }
    }


    public static List<String> getAllKeys(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        synchronized (mLock) {
            // Keys of both plain strings and saved maps are listed, in no fixed order since getAll
            // returns a map.
            Map<String, ?> allEntries = sp.getAll();
            List<String> keys = new ArrayList<>();

            for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
                keys.add(entry.getKey());
            }

            return keys;
        }
    }


    private static ExecutorService mExecutorService;

    /**
     * 初始化线程池，线程池中最多同时存在5个工作线程
     */
    public static synchronized void initThreadPool() {
        // Later calls keep the first pool, so at most five tasks run at once and the rest queue.
        if (mExecutorService == null) {
            mExecutorService = Executors.newFixedThreadPool(5);
        }
    }

    public static synchronized void submitTask(Runnable runnable) {
        // Tasks submitted before initThreadPool are dropped without any error.
        if (mExecutorService != null) {
            mExecutorService.submit(runnable);
        }
    }

}
