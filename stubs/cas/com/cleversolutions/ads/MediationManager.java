// Stand-in for CAS's MediationManager. With a non-empty manager id an interstitial or rewarded ad
// loads, otherwise it fails; showing a loaded ad reports shown, complete (rewarded only) and closed.
// Everything is reported on the main looper.
package com.cleversolutions.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class MediationManager {
    private final String managerId;
    private final Set<AdLoadCallback> onAdLoadEvent = new CopyOnWriteArraySet<>();
    private final Set<AdType> loaded = EnumSet.noneOf(AdType.class);

    public MediationManager(String managerId) {
        this.managerId = managerId;
    }

    public Set<AdLoadCallback> getOnAdLoadEvent() {
        return onAdLoadEvent;
    }

    public void loadInterstitial() {
        load(AdType.Interstitial);
    }

    public void loadRewardedAd() {
        load(AdType.Rewarded);
    }

    public void showInterstitial(Activity activity, AdCallback callback) {
        show(AdType.Interstitial, callback);
    }

    public void showRewardedAd(Activity activity, AdCallback callback) {
        show(AdType.Rewarded, callback);
    }

    private void load(AdType type) {
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean ok = !TextUtils.isEmpty(managerId);
            if (ok) loaded.add(type);
            for (AdLoadCallback callback : onAdLoadEvent) {
                if (ok) callback.onAdLoaded(type);
                else callback.onAdFailedToLoad(type, "Manager id is empty");
            }
        });
    }

    private void show(AdType type, AdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!loaded.remove(type)) {
                callback.onShowFailed("Ad is not ready");
                return;
            }
            callback.onShown(new AdStatusHandler() {
            });
            if (type == AdType.Rewarded) callback.onComplete();
            callback.onClosed();
        });
    }
}
