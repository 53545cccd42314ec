// Stand-in for AppMetrica (Yandex Metrica): records its activation (API key) and each event, error,
// profile update, revenue and user id in memory and writes it to Logcat under "AppMetrica".
package com.yandex.metrica;

import android.content.Context;
import android.util.Log;

import com.yandex.metrica.profile.UserProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class YandexMetrica {

    /** Everything reported, e.g. "event NAME JSON" or "profile [name=value]", for tests to read. */
    public static final List<String> RECORDED = Collections.synchronizedList(new ArrayList<>());

    private YandexMetrica() {
    }

    private static void record(String entry) {
        RECORDED.add(entry);
        Log.i("AppMetrica", entry);
    }

    public static void activate(Context context, YandexMetricaConfig config) {
        record("activate " + config.apiKey);
    }

    public static void reportEvent(String eventName) {
        record("event " + eventName);
    }

    public static void reportEvent(String eventName, String jsonValue) {
        record("event " + eventName + " " + jsonValue);
    }

    public static void reportError(String message, Throwable error) {
        record("error " + message + " " + error);
    }

    public static void reportUserProfile(UserProfile profile) {
        record("profile " + profile);
    }

    public static void reportRevenue(Revenue revenue) {
        record("revenue " + revenue);
    }

    public static void setUserProfileID(String profileID) {
        record("userProfileID " + profileID);
    }
}
