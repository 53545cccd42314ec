// Stand-in for myTarget's MyTargetView: a banner; loads when a slot id is set (above 0), or from a
// non-empty bid markup (the view then shows "Banner of <slot>"), else reports onNoAd; being shown
// reports onShow and a click onClick.
package com.my.target.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.my.target.common.CustomParams;

public class MyTargetView extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final CustomParams customParams = new CustomParams();
    private MyTargetViewListener listener;
    private int slotId;
    /**
     * Only stored and read back here. The banner ignores the size, unlike myTarget, which loads
     * and lays out the ad at that size.
     */
    private AdSize adSize = AdSize.ADSIZE_320x50;
    /**
     * Never acted on. No banner is reloaded, while myTarget refreshes a shown banner periodically
     * when this is on.
     */
    private boolean refreshAd = true;
    private boolean mediationEnabled = true;

    public MyTargetView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) listener.onClick(this);
        });
    }

    public void setSlotId(int slotId) {
        this.slotId = slotId;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public boolean isRefreshAd() {
        return refreshAd;
    }

    public void setRefreshAd(boolean refreshAd) {
        this.refreshAd = refreshAd;
    }

    public boolean isMediationEnabled() {
        return mediationEnabled;
    }

    public void setMediationEnabled(boolean mediationEnabled) {
        this.mediationEnabled = mediationEnabled;
    }

    public MyTargetViewListener getListener() {
        return listener;
    }

    public void setListener(MyTargetViewListener listener) {
        this.listener = listener;
    }

    public CustomParams getCustomParams() {
        return customParams;
    }

    public void load() {
        load(slotId > 0, "No slot id");
    }

    public void loadFromBid(String bid) {
        load(!TextUtils.isEmpty(bid), "No bid");
    }

    private void load(boolean fill, String noAd) {
        main.post(() -> {
            if (listener == null) return;
            if (!fill) {
                listener.onNoAd(noAd, this);
                return;
            }
            TextView text = new TextView(getContext());
            text.setText("Banner of " + slotId);
            removeAllViews();
            addView(text);
            listener.onLoad(this);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null && getChildCount() > 0) listener.onShow(this);
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }

    public enum AdSize {
        ADSIZE_320x50,
        ADSIZE_300x250,
        ADSIZE_728x90
    }

    public interface MyTargetViewListener {
        void onLoad(MyTargetView view);

        void onNoAd(String reason, MyTargetView view);

        void onShow(MyTargetView view);

        void onClick(MyTargetView view);
    }
}
