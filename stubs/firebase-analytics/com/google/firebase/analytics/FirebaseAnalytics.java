// Stand-in for Firebase Analytics (needs Google Play services): records each event in memory and
// writes it to Logcat under "FirebaseAnalytics".
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {

    /** Every event logged, as "event NAME PARAMS", for tests to read. */
    public static final List<String> RECORDED = Collections.synchronizedList(new ArrayList<>());

    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    /**
     * No name or parameter checks here; Firebase drops events with invalid names.
     */
    public void logEvent(String name, Bundle params) {
        String entry = "event " + name + " " + params;
        RECORDED.add(entry);
        Log.i("FirebaseAnalytics", entry);
    }
}
