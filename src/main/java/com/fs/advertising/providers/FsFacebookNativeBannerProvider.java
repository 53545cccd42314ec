/*
 * Loads a Facebook native banner ad and renders it into a ViewGroup supplied by the activity. load
 * sets LOADING and attaches this object as listener; onAdLoaded starts the media download, and
 * only onMediaDownloaded promotes LOADING to LOADED. present(FsAdActivity, Bundle) hands off to
 * the activity, which renders through present(ViewGroup, Bundle): that method inflates a layout,
 * fills it from the ad, registers the clickable views and moves OPENING to OPENED. Later SDK
 * callbacks set CLICKED, REWARDED on impression, or FAILED after logging.
 */
package com.fs.advertising.providers;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.fs.advertising.FsAd;
import com.fs.advertising.FsAdActivity;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdProvider;
import com.fs.advertising.FsAdUnit;
import com.fs.advertising.R;

import java.util.ArrayList;
import java.util.List;

public class FsFacebookNativeBannerProvider extends FsAdProvider implements NativeAdListener {

    /**
     * Bundle key for an int layout resource that replaces the default banner layout;
     * FsFacebookNativeProvider reads the same key.
     */
    public static String LAYOUT_ID = "facebook_layout_id";

    private NativeBannerAd nativeAd;

    public FsFacebookNativeBannerProvider(FsAd ad, Context context, FsAdPlace place, FsAdUnit unit) {
        super(ad, place, unit);

        // If creating the SDK ad throws, status becomes FAILED and nativeAd stays null.
        try {
            nativeAd = new NativeBannerAd(context, unit.getBlockId());
        } catch (Throwable ignored) {
            setStatus(ProviderStatus.FAILED);
        }
    }

    @Override
    public void load() {

        // With a null nativeAd the resulting exception is caught here as well, so load ends in
        // FAILED instead of throwing.
        try {
            setStatus(ProviderStatus.LOADING);
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(this).build());
        } catch (Throwable ignored) {
            setStatus(ProviderStatus.FAILED);
        }
    }

    @Override
    public void present(FsAdActivity adActivity, Bundle extraBundle) {

        if (getStatus() != ProviderStatus.LOADED) {
            return;
        }
        // Hands rendering to the activity, which is expected to call back into present(ViewGroup,
        // Bundle); that call sets OPENING.
        adActivity.presentNativeAd(getPlace(), getUnit(), this, extraBundle);
    }

    @Override
    public ProviderType getType() { return ProviderType.FacebookNativeBanner; }

    @Override
    public void present(ViewGroup adBody, Bundle extraBundle) {

        // After a successful render the status is OPENED, so a repeated call returns without
        // inflating a second frame.
        if (getStatus() != ProviderStatus.LOADED) {
            return;
        }

        setStatus(ProviderStatus.OPENING);

        // getInt yields 0 for a missing key, so a null bundle and a bundle without LAYOUT_ID both
        // fall back to view_ad_facebook_native_96.
        int layoutID = 0;
        if (extraBundle != null) {
            layoutID = extraBundle.getInt(LAYOUT_ID);
        }

        if (layoutID == 0) {
            layoutID = R.layout.view_ad_facebook_native_96;
        }

        // Inflated with attachToRoot false and then added explicitly; the layout's root must be a
        // NativeAdLayout for the cast to succeed.
        NativeAdLayout adFrame = (NativeAdLayout) LayoutInflater.from(adBody.getContext()).inflate(layoutID, adBody, false);
        adBody.addView(adFrame);

        // A custom layout must define all six ids used here; a missing text view comes back null
        // and the setText calls below throw.
        Button btnCallToAction = adFrame.findViewById(R.id.btnCallToAction);
        ImageView ivFavicon = adFrame.findViewById(R.id.ivFavicon);
        TextView tvTitle = adFrame.findViewById(R.id.tvTitle);
        TextView tvText = adFrame.findViewById(R.id.tvBody);
        TextView tvSponsored = adFrame.findViewById(R.id.tvSponsored);
        LinearLayout adChoicesView = adFrame.findViewById(R.id.adChoisesView);

        tvTitle.setText(nativeAd.getAdvertiserName());
        tvText.setText(nativeAd.getAdBodyText());
        tvSponsored.setText(nativeAd.getSponsoredTranslation());

        // Without a call to action the button keeps whatever text the layout gives it.
        if (nativeAd.hasCallToAction()) {
            btnCallToAction.setText(nativeAd.getAdCallToAction());
        }

        AdOptionsView adOptionsView = new AdOptionsView(adBody.getContext(), nativeAd, adFrame);
        adChoicesView.addView(adOptionsView);

        // Register the views that respond to clicks
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adFrame);
        clickableViews.add(ivFavicon);
        clickableViews.add(tvTitle);
        clickableViews.add(tvText);
        clickableViews.add(btnCallToAction);

        nativeAd.registerViewForInteraction(adFrame, ivFavicon, clickableViews);

        setStatus(ProviderStatus.OPENED);
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        // Only LOADING is promoted, so a download finishing after FAILED or while the ad is
        // displayed leaves that status alone.
        if (getStatus() == ProviderStatus.LOADING) {
            setStatus(ProviderStatus.LOADED);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        mAd.writeLog(getPlace().getLogName(), "FB Native onError", String.format("Error: %s", adError.getErrorMessage()));
        setStatus(ProviderStatus.FAILED);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Status stays LOADING here; LOADED waits until the media download completes.
        nativeAd.downloadMedia();
    }

    @Override
    public void onAdClicked(Ad ad) {
        setStatus(ProviderStatus.CLICKED);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        setStatus(ProviderStatus.REWARDED);
    }
}
