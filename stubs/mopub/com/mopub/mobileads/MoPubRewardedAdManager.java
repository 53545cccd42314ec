// Stand-in for MoPub's MoPubRewardedAdManager: the activity rewarded ads show over and a request's
// targeting (the stand-in's ads don't depend on either).
package com.mopub.mobileads;

import android.app.Activity;
import android.location.Location;

public class MoPubRewardedAdManager {
    public static void updateActivity(Activity activity) {
    }

    public static class RequestParameters {
        public RequestParameters(String keywords, String userDataKeywords, Location location) {
        }
    }
}
