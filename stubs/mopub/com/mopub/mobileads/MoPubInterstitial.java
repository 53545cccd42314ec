// Stand-in for MoPub's MoPubInterstitial: loads when the ad unit id is non-empty (it is then ready
// until shown); showing reports shown, then dismissed. Keywords and test mode don't change its ads.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class MoPubInterstitial {
    private final String adUnitId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private String keywords;
    private String userDataKeywords;
    private boolean ready;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setTesting(boolean testing) {
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getUserDataKeywords() {
        return userDataKeywords;
    }

    public void setUserDataKeywords(String userDataKeywords) {
        this.userDataKeywords = userDataKeywords;
    }

    public boolean isReady() {
        return ready;
    }

    public void destroy() {
        ready = false;
    }

    public void load() {
        main.post(() -> {
            ready = !TextUtils.isEmpty(adUnitId);
            if (!ready) {
                listener.onInterstitialFailed(this, MoPubErrorCode.MISSING_AD_UNIT_ID);
            } else {
                listener.onInterstitialLoaded(this);
            }
        });
    }

    /** No real screen is opened; dismissal is posted after the shown event. */
    public void show() {
        // Here show clears the ready flag and always reports shown, then dismissed, even when
        // nothing was loaded, while MoPub's MoPubInterstitial shows only a ready ad and returns
        // false otherwise.
        ready = false;
        main.post(() -> {
            listener.onInterstitialShown(this);
            main.post(() -> listener.onInterstitialDismissed(this));
        });
    }

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }
}
