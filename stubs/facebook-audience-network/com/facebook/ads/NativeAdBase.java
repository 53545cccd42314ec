// Stand-in for Audience Network's NativeAdBase: common part of NativeAd and NativeBannerAd. Loads
// when the placement id is non-empty; title and body are made from the placement id, and the ad
// has no call to action or social context. Events go to the listener given in the load config;
// without one, nothing is reported.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.function.Consumer;

public abstract class NativeAdBase implements Ad {
    private final String placementId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private NativeAdListener listener;

    NativeAdBase(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd() {
        report(l -> {
            if (TextUtils.isEmpty(placementId)) {
                l.onError(this, new AdError("Empty placement id"));
            } else {
                l.onAdLoaded(this);
            }
        });
    }

    public void loadAd(LoadAdConfig config) {
        listener = config.listener;
        loadAd();
    }

    public void downloadMedia() {
        report(l -> l.onMediaDownloaded(this));
    }

    public String getAdvertiserName() {
        return "Title of " + placementId;
    }

    public String getAdBodyText() {
        return "Body of " + placementId;
    }

    public String getSponsoredTranslation() {
        // A fixed English word; Audience Network gives it in the user's language.
        return "Sponsored";
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return null;
    }

    /** Registering the ad's views shows it, which logs its impression. */
    void logImpression() {
        report(l -> l.onLoggingImpression(this));
    }

    private void report(Consumer<NativeAdListener> event) {
        main.post(() -> {
            if (listener != null) {
                event.accept(listener);
            }
        });
    }

    public static class LoadAdConfig {
        private NativeAdListener listener;

        public LoadAdConfig withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }
    }
}
