// Stand-in for myTarget's NativeAd: loads when a slot id is set (above 0), with a banner titled
// and described from the slot id, else reports onNoAd; registering its view reports onShow.
package com.my.target.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.my.target.nativeads.banners.NativePromoBanner;

import java.util.List;

public class NativeAd {
    private final int slotId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private NativeAdListener listener;
    private NativePromoBanner banner;

    public NativeAd(int slotId, Context context) {
        this.slotId = slotId;
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        main.post(() -> {
            if (slotId <= 0) {
                listener.onNoAd("No slot id", this);
            } else {
                banner = new NativePromoBanner("Title of " + slotId, "Body of " + slotId);
                listener.onLoad(banner, this);
            }
        });
    }

    public NativePromoBanner getBanner() {
        return banner;
    }

    /**
     * Clickable views are ignored and onClick never comes, unlike myTarget, which reports clicks
     * on them.
     */
    public void registerView(View view, List<View> clickableViews) {
        main.post(() -> listener.onShow(this));
    }

    public interface NativeAdListener {
        void onLoad(NativePromoBanner banner, NativeAd ad);

        void onNoAd(String reason, NativeAd ad);

        void onClick(NativeAd ad);

        void onShow(NativeAd ad);

        void onVideoPlay(NativeAd ad);

        void onVideoPause(NativeAd ad);

        void onVideoComplete(NativeAd ad);
    }
}
