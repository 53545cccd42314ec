// Stand-in for Audience Network's RewardedVideoAd: loads when the placement id is non-empty; showing
// reports impression and video completed, then closed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class RewardedVideoAd implements Ad {
    private final String placementId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        listener = config.listener;
        main.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onError(this, new AdError("Empty placement id"));
            } else {
                listener.onAdLoaded(this);
            }
        });
    }

    /** No real screen is opened; closing is posted after the showing events. */
    public void show() {
        // Completion is reported at once, where Audience Network waits until the video has played.
        main.post(() -> {
            listener.onLoggingImpression(this);
            listener.onRewardedVideoCompleted();
            main.post(() -> listener.onRewardedVideoClosed());
        });
    }

    public static class LoadAdConfig {
        private RewardedVideoAdListener listener;

        public LoadAdConfig withAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }
    }
}
