/*
 * Loads a MyTarget native ad and either renders it into a caller's ViewGroup or hands it to an
 * FsAdActivity to present full screen. The constructor builds the NativeAd from the unit's block
 * id parsed as an integer and registers this provider as its listener. load() starts the request
 * and sets LOADING, and onLoad or onNoAd then set LOADED or FAILED. Both present methods return
 * without acting unless the status is LOADED. present(ViewGroup) inflates a layout, fills each
 * view from the loaded banner, registers the clickable views with the SDK and marks the ad OPENED.
 */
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
import com.fs.advertising.FsAdActivity;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdProvider;
import com.fs.advertising.FsAdUnit;
import com.fs.advertising.R;
import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.banners.NativePromoBanner;

import java.util.ArrayList;

/**
 * MyTarget Native Ad provider.
 * Several way to show Native Advertising:
 * - present(FsAdActivity, payload)  as Interstitial full screen
 * - present(ViewGroup, payload) as Native view in placement
 * The layout to show can be passed in the payload under LAYOUT_ID;
 * otherwise view_ad_mytarget_native_fullscreen is used.
 */
public class FsMyTargetNativeProvider extends FsAdProvider implements NativeAd.NativeAdListener {
    /**
     * Bundle key for a layout resource id; a missing key or 0 selects
     * view_ad_mytarget_native_fullscreen.
     */
    public static String LAYOUT_ID = "mytarget_layout_id";

    private NativeAd mMyTargetAd;
    /**
     * Banner delivered with onLoad and null until then; present(ViewGroup) reads the banner from
     * the NativeAd instead.
     */
    private NativePromoBanner mNativePromoBanner;

    public FsMyTargetNativeProvider(FsAd ad, Context context, FsAdPlace place, FsAdUnit unit) {
        super(ad, place, unit);
        mMyTargetAd = new NativeAd(Integer.valueOf(unit.getBlockId()), context);
        mMyTargetAd.setListener(this);
    }

    @Override
    public void load() {
        mMyTargetAd.load();
        setStatus(ProviderStatus.LOADING);
    }

    @Override
    public void present(FsAdActivity activity, Bundle payload) {
        if (getStatus() != ProviderStatus.LOADED)
            return;

        activity.presentNativeAd(getPlace(), getUnit(), this, payload);
    }

    @Override
    public void present(ViewGroup group, Bundle payload) {
        if (getStatus() != ProviderStatus.LOADED)
            return;

        setStatus(ProviderStatus.OPENING);

        // Bundle.getInt returns 0 for an absent key, so 0 also means that no layout was given. For
        // example, a null payload, an empty payload or one holding 0 all fall back to the
        // full-screen layout.
        int layout_id = 0;
        if (payload != null)
            layout_id = payload.getInt(LAYOUT_ID);

        if (layout_id == 0)
            layout_id = R.layout.view_ad_mytarget_native_fullscreen;

        LayoutInflater inflater = LayoutInflater.from(group.getContext());
        // Inflating with attachToRoot false takes the layout parameters from group without
        // attaching the view; the next line then adds it.
        View view = inflater.inflate(layout_id, group, false);
        group.addView(view);

        NativeAd ad = getMyTargetAd();
        NativePromoBanner banner = ad.getBanner();

        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvBody = view.findViewById(R.id.tvBody);
        ImageView ivImage = view.findViewById(R.id.ivImage);
        ImageView ivIcon = view.findViewById(R.id.ivIcon);
        TextView tvSponsored = view.findViewById(R.id.tvSponsored);
        TextView tvAge = view.findViewById(R.id.tvAge);
        Button btnCTA = view.findViewById(R.id.btnCallToAction);

        // Each field is optional: a NullPointerException from a missing asset or a missing view id
        // in a custom layout hides that view, if there is one, and lets the rest render.
        try {
            ivImage.setImageBitmap(banner.getImage().getBitmap());
        } catch (NullPointerException ignored) {
            if (ivImage != null) ivImage.setVisibility(View.GONE);
        }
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

        // If this fails, the sponsored label is left as the layout defined it rather than hidden.
        try {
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
        clickableViews.add(ivImage);
        clickableViews.add(ivIcon);

        ad.registerView(view, clickableViews);

        setStatus(ProviderStatus.OPENED);
    }

    @Override
    public ProviderType getType() {
        return ProviderType.MyTargetNative;
    }

    public NativeAd getMyTargetAd() {
        return mMyTargetAd;
    }

    /**
     * @return MyTarget native banner
     */
    public NativePromoBanner getMyTargetBanner() {
        return mNativePromoBanner;
    }


    @Override
    public void onLoad(NativePromoBanner nativePromoBanner, NativeAd nativeAd) {
        mNativePromoBanner = nativePromoBanner;
        setStatus(ProviderStatus.LOADED);
    }

    @Override
    public void onNoAd(String reason, NativeAd nativeAd) {
        mAd.writeLog(getPlace().getLogName(), "MT Native onNoAd", String.format("Error: %s", reason));
        setStatus(ProviderStatus.FAILED);
    }

    @Override
    public void onClick(NativeAd nativeAd) {
        setStatus(ProviderStatus.CLICKED);
    }

    @Override
    public void onShow(NativeAd nativeAd) {
    }

    @Override
    public void onVideoPlay(NativeAd nativeAd) {
    }

    @Override
    public void onVideoPause(NativeAd nativeAd) {
    }

    /**
     * Completion of the ad's video is reported as REWARDED; onShow and the play and pause
     * callbacks leave the status unchanged.
     */
    @Override
    public void onVideoComplete(NativeAd nativeAd) {
        setStatus(ProviderStatus.REWARDED);
    }
}
