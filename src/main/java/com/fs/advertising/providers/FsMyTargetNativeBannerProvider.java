package com.fs.advertising.providers;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fs.advertising.FsAd;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdProvider;
import com.fs.advertising.FsAdUnit;
import com.fs.advertising.R;
import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.banners.NativePromoBanner;

import java.util.ArrayList;

/**
 * MyTarget Native Banner ad provider.
 * The layout to show can be passed in the payload under LAYOUT_ID.
 * If the payload is null or has no layout id, view_ad_mytarget_native_96 is used.
 */
public class FsMyTargetNativeBannerProvider extends FsMyTargetNativeProvider {
    /**
     * Same key as the parent's LAYOUT_ID, so one payload works for both providers.
     */
    public static String LAYOUT_ID = "mytarget_layout_id";

    public FsMyTargetNativeBannerProvider(FsAd ad, Context context, FsAdPlace place, FsAdUnit unit) {
        super(ad, context, place, unit);
    }

    @Override
    public void present(ViewGroup group, Bundle payload) {
        if (getStatus() != ProviderStatus.LOADED)
            return;

        setStatus(ProviderStatus.OPENING);

        // Bundle.getInt returns 0 for a missing key, so 0 means "use the default layout".
        int layout_id = 0;
        if (payload != null)
            layout_id = payload.getInt(LAYOUT_ID);

        if (layout_id == 0)
            layout_id = R.layout.view_ad_mytarget_native_96;

        LayoutInflater inflater = LayoutInflater.from(group.getContext());
        // Inflated without attaching, then added explicitly so the group's layout params are
        // applied.
        View view = inflater.inflate(layout_id, group, false);
        group.addView(view);

        NativeAd ad = getMyTargetAd();
        // Taken from the ad itself, not from the banner stored in onLoad.
        NativePromoBanner banner = ad.getBanner();

        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvBody = view.findViewById(R.id.tvBody);
        ImageView ivIcon = view.findViewById(R.id.ivIcon);
        TextView tvSponsored = view.findViewById(R.id.tvSponsored);
        TextView tvAge = view.findViewById(R.id.tvAge);
        Button btnCTA = view.findViewById(R.id.btnCallToAction);

        // A missing field in the banner, or a missing view in a custom layout, throws
        // NullPointerException; the field's view, if there is one, is then hidden instead of
        // failing the whole ad.
        try {
            tvTitle.setText(banner.getTitle());
        } catch (NullPointerException ignored) {
            if (tvTitle != null) tvTitle.setVisibility(View.GONE);
        }

        try {
            tvBody.setText(banner.getDescription());
        } catch (NullPointerException ignored) {
            if (tvBody != null) tvBody.setVisibility(View.GONE);
        }

        try {
            ivIcon.setImageBitmap(banner.getIcon().getBitmap());
        } catch (NullPointerException ignored) {
            if (ivIcon != null) ivIcon.setVisibility(View.GONE);
        }

        try {
            // No fallback: the sponsored label stays at whatever text the layout supplies.
            tvSponsored.setText(banner.getAdvertisingLabel());
        } catch (NullPointerException ignored) {
        }

        try {
            tvAge.setText(banner.getAgeRestrictions());
        } catch (NullPointerException ignored) {
            if (tvAge != null) tvAge.setVisibility(View.GONE);
        }

        //Clickable areas
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(btnCTA);
        clickableViews.add(tvTitle);
        clickableViews.add(tvBody);
        clickableViews.add(ivIcon);

        // Only these views react to clicks; the age and sponsored labels are not clickable.
        ad.registerView(view, clickableViews);

        // OPENED is set once the views are filled and registered.
        setStatus(ProviderStatus.OPENED);
    }
}
