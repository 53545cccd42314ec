// Stand-in for Mintegral's SDK object: consent and do-not-track (logged), and initialization with an
// app id and key, which succeeds when both are non-empty (reported on the main looper).
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {
    public void setConsentStatus(Context context, int status) {
        Log.d("Mintegral", "consent " + status);
    }

    public void setDoNotTrackStatus(Context context, boolean doNotTrack) {
        Log.d("Mintegral", "do not track " + doNotTrack);
    }

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> configuration, Context context, SDKInitStatusListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(configuration.get("appId")) || TextUtils.isEmpty(configuration.get("appKey"))) {
                listener.onInitFail("App id or key is empty");
            } else {
                listener.onInitSuccess();
            }
        });
    }
}
