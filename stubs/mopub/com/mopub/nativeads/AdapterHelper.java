// Stand-in for MoPub's AdapterHelper: makes the view of a native ad with the renderer registered on
// the MoPubNative that loaded it (a fresh view each time; convertView and viewBinder are not used).
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdapterHelper {
    private final Context context;

    public AdapterHelper(Context context, int start, int interval) {
        this.context = context;
    }

    public View getAdView(View convertView, ViewGroup parent, NativeAd nativeAd, ViewBinder viewBinder) {
        return nativeAd.createAdView(context, parent);
    }
}
