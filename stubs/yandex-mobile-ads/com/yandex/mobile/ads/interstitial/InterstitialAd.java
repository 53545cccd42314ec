// Stand-in for the Yandex Mobile Ads SDK's InterstitialAd: a non-empty block id loads, an empty one
// fails; showing reports shown, then dismissed (no real screen is opened).
package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

public class InterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private InterstitialAdEventListener listener;
    private String blockId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public void setInterstitialAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Any non-empty block id loads with no request made, so the no-fill failure a real load can
     * give never happens here.
     */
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
        InterstitialAdEventListener shown = listener;
        main.post(() -> {
            if (shown == null) return;
            shown.onAdShown();
            main.post(shown::onAdDismissed);
        });
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
