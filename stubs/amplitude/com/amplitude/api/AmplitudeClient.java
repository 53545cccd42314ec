// Stand-in for Amplitude's client: records its start (API key) and each event, user property update
// and user id in memory and writes it to Logcat under "Amplitude".
package com.amplitude.api;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AmplitudeClient {

    /** Everything logged, e.g. "initialize KEY", "event NAME JSON" or "identify JSON", for tests to read. */
    public static final List<String> RECORDED = Collections.synchronizedList(new ArrayList<>());

    AmplitudeClient() {
    }

    private static void record(String entry) {
        RECORDED.add(entry);
        Log.i("Amplitude", entry);
    }

    public AmplitudeClient initialize(Context context, String apiKey) {
        record("initialize " + apiKey);
        return this;
    }

    /**
     * This records calls made before initialize as well, unlike Amplitude, which drops such
     * events.
     */
    public void logEvent(String eventType, JSONObject eventProperties) {
        record("event " + eventType + " " + eventProperties);
    }

    public void identify(Identify identify) {
        record("identify " + identify.userProperties);
    }

    public AmplitudeClient setUserId(String userId) {
        record("userId " + userId);
        return this;
    }
}
