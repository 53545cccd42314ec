// Stand-in for the Yandex Mobile Ads SDK's RewardedAd: a non-empty block id loads, an empty one
// fails; showing reports shown, rewarded, then dismissed (no real screen is opened).
package com.yandex.mobile.ads.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

public class RewardedAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private RewardedAdEventListener listener;
    private String blockId;
    private boolean loaded;

    public RewardedAd(Context context) {
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public void setRewardedAdEventListener(RewardedAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        main.post(() -> {
            loaded = !TextUtils.isEmpty(blockId);
            if (listener == null) return;
            if (loaded) listener.onAdLoaded();
            else listener.onAdFailedToLoad(new AdRequestError(2, "Block id is empty"));
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        RewardedAdEventListener shown = listener;
        main.post(() -> {
            if (shown == null) return;
            shown.onAdShown();
            // Every show rewards, right after shown and before dismissal; this Reward carries no
            // amount or type, unlike the real one.
            shown.onRewarded(new Reward());
            main.post(shown::onAdDismissed);
        });
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
