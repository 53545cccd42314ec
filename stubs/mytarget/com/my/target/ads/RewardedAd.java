// Stand-in for myTarget's RewardedAd: loads when a slot id is set (above 0), or from a non-empty
// bid markup, else reports onNoAd; showing reports display and the reward, then dismiss.
package com.my.target.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.my.target.common.CustomParams;

public class RewardedAd {
    private final int slotId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final CustomParams customParams = new CustomParams();
    private RewardedAdListener listener;
    private boolean mediationEnabled = true;
    private String adSource;

    public RewardedAd(int slotId, Context context) {
        this.slotId = slotId;
    }

    public RewardedAdListener getListener() {
        return listener;
    }

    public void setListener(RewardedAdListener listener) {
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

    /** No real screen is opened; dismissal is posted after the display and the reward. */
    public void show(Activity activity) {
        main.post(() -> {
            listener.onDisplay(this);
            listener.onReward(new Reward(), this);
            main.post(() -> listener.onDismiss(this));
        });
    }

    public void destroy() {
        adSource = null;
    }

    public interface RewardedAdListener {
        void onLoad(RewardedAd ad);

        void onNoAd(String reason, RewardedAd ad);

        void onReward(Reward reward, RewardedAd ad);

        void onClick(RewardedAd ad);

        void onDismiss(RewardedAd ad);

        void onDisplay(RewardedAd ad);
    }
}
