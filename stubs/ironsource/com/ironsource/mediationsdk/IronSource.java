// Stand-in for ironSource's IronSource (the ironSource SDK is not served here). Its loads name no
// unit, so an interstitial load always gets ready and a rewarded video is always available; a show
// reports opened, show succeeded and closed, or show failed when nothing is loaded.
package com.ironsource.mediationsdk;

import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {
    private static InterstitialListener interstitialListener;
    private static boolean interstitialReady;

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void removeInterstitialListener() {
        interstitialListener = null;
    }

    public static void loadInterstitial() {
        new Handler(Looper.getMainLooper()).post(() -> {
            interstitialReady = true;
            if (interstitialListener != null) interstitialListener.onInterstitialAdReady();
        });
    }

    public static void showInterstitial(String placementName) {
        new Handler(Looper.getMainLooper()).post(() -> {
            InterstitialListener listener = interstitialListener;
            if (listener == null) return;
            if (!interstitialReady) {
                listener.onInterstitialAdShowFailed(new IronSourceError("No ads to show"));
                return;
            }
            interstitialReady = false;
            listener.onInterstitialAdOpened();
            listener.onInterstitialAdShowSucceeded();
            listener.onInterstitialAdClosed();
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return true;
    }

    /** No rewarded video listener is set by the app, so there is nobody to report to. */
    public static void showRewardedVideo(String placementName) {
    }
}
