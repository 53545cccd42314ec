// Stand-in for Audience Network's NativeBannerAd: a native ad without media view (see NativeAdBase).
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View view, ImageView adIconView, List<View> clickableViews) {
        // The views are not registered for clicks here, unlike Audience Network.
        logImpression();
    }
}
