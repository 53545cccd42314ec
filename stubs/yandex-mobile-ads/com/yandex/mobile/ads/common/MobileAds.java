// Stand-in for the Yandex Mobile Ads SDK's MobileAds: SDK version, user consent, logging and
// initialization (reported done on the main looper).
package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MobileAds {
    private static Boolean userConsent;

    /**
     * A fixed string here; the SDK returns its own version.
     */
    public static String getLibraryVersion() {
        return "4.3.0";
    }

    public static void setUserConsent(boolean consent) {
        userConsent = consent;
    }

    /** Test hook: the consent last set, or null if none was. */
    public static Boolean getUserConsent() {
        return userConsent;
    }

    public static void enableLogging(boolean enabled) {
        Log.d("YandexMobileAds", "logging " + enabled);
    }

    public static void initialize(Context context, InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitializationCompleted);
    }
}
