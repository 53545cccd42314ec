// Stand-in for myTarget's InterstitialAd: loads when a slot id is set (above 0), else reports
// onNoAd; showing reports display and video completed, then dismiss.
package com.my.target.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final int slotId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;

    public InterstitialAd(int slotId, Context context) {
        this.slotId = slotId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        main.post(() -> {
            if (slotId <= 0) {
                listener.onNoAd("No slot id", this);
            } else {
                listener.onLoad(this);
            }
        });
    }

    /** No real screen is opened; the ad's video plays to its end and dismissal is posted after. */
    public void show() {
        main.post(() -> {
            listener.onDisplay(this);
            listener.onVideoCompleted(this);
            main.post(() -> listener.onDismiss(this));
        });
    }

    public interface InterstitialAdListener {
        void onLoad(InterstitialAd ad);

        void onNoAd(String reason, InterstitialAd ad);

        void onClick(InterstitialAd ad);

        void onDismiss(InterstitialAd ad);

        void onVideoCompleted(InterstitialAd ad);

        void onDisplay(InterstitialAd ad);
    }
}
