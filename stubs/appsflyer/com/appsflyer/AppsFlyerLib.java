// Stand-in for the AppsFlyer SDK: records its start (dev key) and each event in memory and writes it
// to Logcat under "AppsFlyer"; the AppsFlyer id is made once per install and kept in the app's preferences.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {

    /** Its start and every event logged, as "start KEY" and "event NAME VALUES", for tests to read. */
    public static final List<String> RECORDED = Collections.synchronizedList(new ArrayList<>());

    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void start(Context context, String devKey) {
        record("start " + devKey);
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        record("event " + eventName + " " + eventValues);
    }

    private static void record(String entry) {
        RECORDED.add(entry);
        Log.i("AppsFlyer", entry);
    }

    public String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("appsflyer", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }
}
