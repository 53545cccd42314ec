// Stand-in for the Yandex Mobile Ads SDK's BannerAdView: a non-empty block id loads (the view then
// shows "Banner of <id>"), an empty one fails; a click reports leaving the application.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

public class BannerAdView extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private BannerAdEventListener listener;
    private String blockId;

    public BannerAdView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) listener.onLeftApplication();
        });
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    /**
     * The size is ignored here; the real view sizes its banner from it.
     */
    public void setAdSize(AdSize adSize) {
    }

    /**
     * With no listener set, nothing loads and no view is added, unlike the real view, so set the
     * listener first.
     */
    public void loadAd(AdRequest request) {
        main.post(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(blockId)) {
                listener.onAdFailedToLoad(new AdRequestError(2, "Block id is empty"));
                return;
            }
            TextView text = new TextView(getContext());
            text.setText("Banner of " + blockId);
            removeAllViews();
            addView(text);
            listener.onAdLoaded();
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
