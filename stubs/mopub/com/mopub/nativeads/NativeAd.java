// Stand-in for MoPub's NativeAd: a loaded native ad whose title and text are made from its ad unit
// id; making its view reports the impression.
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class NativeAd {
    private final String adUnitId;
    private final MoPubStaticNativeAdRenderer renderer;
    private MoPubNativeEventListener listener;

    NativeAd(String adUnitId, MoPubStaticNativeAdRenderer renderer) {
        this.adUnitId = adUnitId;
        this.renderer = renderer;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        this.listener = listener;
    }

    View createAdView(Context context, ViewGroup parent) {
        View view = renderer.render(context, parent, "Title of " + adUnitId, "Body of " + adUnitId);
        // Impression fires at once; MoPub waits until the view shows on screen.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onImpression(view);
            }
        });
        return view;
    }

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }
}
