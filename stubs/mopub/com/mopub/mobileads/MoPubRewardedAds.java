// Stand-in for MoPub's MoPubRewardedAds: one shared listener; a load succeeds when the ad unit id
// is non-empty (the ad is then available until shown); showing reports started and completed, then
// closed.
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mopub.common.MoPubReward;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

public class MoPubRewardedAds {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> LOADED = new HashSet<>();
    private static MoPubRewardedAdListener listener;

    private MoPubRewardedAds() {
    }

    public static void setRewardedAdListener(MoPubRewardedAdListener rewardedAdListener) {
        listener = rewardedAdListener;
    }

    public static void loadRewardedAd(String adUnitId) {
        report(l -> {
            if (TextUtils.isEmpty(adUnitId)) {
                l.onRewardedAdLoadFailure(adUnitId, MoPubErrorCode.MISSING_AD_UNIT_ID);
            } else {
                LOADED.add(adUnitId);
                l.onRewardedAdLoadSuccess(adUnitId);
            }
        });
    }

    public static void loadRewardedAd(String adUnitId, MoPubRewardedAdManager.RequestParameters parameters) {
        loadRewardedAd(adUnitId);
    }

    public static boolean hasRewardedAd(String adUnitId) {
        return LOADED.contains(adUnitId);
    }

    /** No real screen is opened; closing is posted after the showing events. */
    public static void showRewardedAd(String adUnitId) {
        // Shows even when nothing was loaded for the unit; MoPub reports a show error.
        LOADED.remove(adUnitId);
        report(l -> {
            l.onRewardedAdStarted(adUnitId);
            l.onRewardedAdCompleted(Collections.singleton(adUnitId), new MoPubReward());
            report(next -> next.onRewardedAdClosed(adUnitId));
        });
    }

    /** Events go to the listener set when they are delivered; without one, nothing is reported. */
    private static void report(Consumer<MoPubRewardedAdListener> event) {
        MAIN.post(() -> {
            if (listener != null) {
                event.accept(listener);
            }
        });
    }
}
