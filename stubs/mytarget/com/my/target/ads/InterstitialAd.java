// Stand-in for myTarget's InterstitialAd: loads when a slot id is set (above 0), or from a
// non-empty bid markup, else reports onNoAd; showing reports display and video completed, then
// dismiss.
package com.my.target.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.my.target.common.CustomParams;

public class InterstitialAd {
    private final int slotId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final CustomParams customParams = new CustomParams();
    private InterstitialAdListener listener;
    private boolean mediationEnabled = true;
    private String adSource;

    public InterstitialAd(int slotId, Context context) {
        this.slotId = slotId;
    }

    public InterstitialAdListener getListener() {
        return listener;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isMediationEnabled() {
        return mediationEnabled;
    }

    public void setMediationEnabled(boolean mediationEnabled) {
        this.mediationEnabled = mediationEnabled;
    }

    public CustomParams getCustomParams() {
        return customParams;
    }

    /** Where the loaded ad came from (its slot or bid), null until one has loaded. */
    public String getAdSource() {
        return adSource;
    }

    public void load() {
        load(slotId > 0 ? "slot " + slotId : null, "No slot id");
    }

    public void loadFromBid(String bid) {
        load(TextUtils.isEmpty(bid) ? null : "bid " + bid, "No bid");
    }

    private void load(String source, String noAd) {
        main.post(() -> {
            if (listener == null) return;
            adSource = source;
            if (source == null) listener.onNoAd(noAd, this);
            else listener.onLoad(this);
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

    public void show(Activity activity) {
        show();
    }

    public void destroy() {
        adSource = null;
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
