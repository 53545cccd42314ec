// Stand-in for AdColony's AdColonyInterstitial: a filled ad. Showing it reports opened, a reward to
// the reward listener set on AdColony (if any), and closed, on the main looper.
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

public class AdColonyInterstitial {
    private final AdColonyInterstitialListener listener;

    AdColonyInterstitial(AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    public void show() {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onOpened(this);
            if (AdColony.rewardListener != null) AdColony.rewardListener.onReward(new AdColonyReward());
            listener.onClosed(this);
        });
    }
}
