// Stand-in for MoPub's MoPubStaticNativeAdRenderer: inflates the ViewBinder's layout and fills in
// the ad's title and text.
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MoPubStaticNativeAdRenderer {
    private final ViewBinder binder;

    public MoPubStaticNativeAdRenderer(ViewBinder binder) {
        this.binder = binder;
    }

    View render(Context context, ViewGroup parent, String title, String text) {
        View view = LayoutInflater.from(context).inflate(binder.layoutId, parent, false);
        ((TextView) view.findViewById(binder.titleId)).setText(title);
        ((TextView) view.findViewById(binder.textId)).setText(text);
        return view;
    }
}
