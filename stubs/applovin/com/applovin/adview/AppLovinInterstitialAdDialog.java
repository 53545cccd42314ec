// Stand-in for AppLovin's AppLovinInterstitialAdDialog: showing a loaded ad reports it displayed,
// then hidden, on the main looper; a null ad shows nothing.
package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;

public class AppLovinInterstitialAdDialog {
    private AppLovinAdDisplayListener displayListener;

    AppLovinInterstitialAdDialog() {
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    /** Nobody clicks here, so the click listener is never called. */
    public void setAdClickListener(AppLovinAdClickListener listener) {
    }

    /**
     * Shows nothing without a display listener, unlike AppLovin.
     */
    public void showAndRender(AppLovinAd ad) {
        if (ad == null || displayListener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            displayListener.adDisplayed(ad);
            displayListener.adHidden(ad);
        });
    }
}
