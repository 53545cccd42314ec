/*
 * Loads a Facebook native ad and renders it into a ViewGroup supplied by the activity. Loading has
 * two stages: onAdLoaded starts downloadMedia, and only onMediaDownloaded turns LOADING into
 * LOADED, which both present methods require. present(FsAdActivity, Bundle) passes this provider
 * to the activity, whose rendering reaches present(ViewGroup, Bundle); that method inflates a
 * layout, fills title, body, sponsored and social texts, wires the media and small image views,
 * and sets OPENING then OPENED. Clicks, impressions and errors later arrive as CLICKED, REWARDED
 * and FAILED.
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

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.fs.advertising.FsAd;
import com.fs.advertising.FsAdActivity;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdProvider;
import com.fs.advertising.FsAdUnit;
import com.fs.advertising.R;

import java.util.ArrayList;
import java.util.List;

public class FsFacebookNativeProvider extends FsAdProvider implements NativeAdListener {

    /**
     * Package-visible and returned by getAd; it stays null if the constructor's creation threw.
     */
    NativeAd nativeAd;

    public FsFacebookNativeProvider(FsAd ad, Context context, FsAdPlace place, FsAdUnit unit) {
        super(ad, place, unit);
        try {
            nativeAd = new NativeAd(context, unit.getBlockId());
        } catch (Throwable ignored) {
            setStatus(ProviderStatus.FAILED);
        }
    }

    @Override
    public void load() {
        // A null nativeAd left by a failed constructor throws inside this block and is turned into
        // FAILED.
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

        adActivity.presentNativeAd(getPlace(), getUnit(),  this, extraBundle);
    }

    @Override
    public void present(ViewGroup adBody, Bundle extraBundle) {

        if (getStatus() != ProviderStatus.LOADED) {
            return;
        }

        setStatus(ProviderStatus.OPENING);

        int layoutID = 0;
        if (extraBundle != null) {
            // Uses the banner provider's LAYOUT_ID key; a missing bundle or key reads as 0 and
            // selects view_ad_facebook_native_fullscreen.
            layoutID = extraBundle.getInt(FsFacebookNativeBannerProvider.LAYOUT_ID);
        }

        if (layoutID == 0) {
            layoutID = R.layout.view_ad_facebook_native_fullscreen;
        }

        // The cast requires a NativeAdLayout at the layout's root, and the text views looked up
        // below must exist in it or setText throws.
        NativeAdLayout adFrame = (NativeAdLayout) LayoutInflater.from(adBody.getContext()).inflate(layoutID, adBody, false);
        adBody.addView(adFrame);

        MediaView mediaView = adFrame.findViewById(R.id.fbMediaView);
        Button btnCallToAction = adFrame.findViewById(R.id.btnFbCallToAction);
        ImageView ivSmall = adFrame.findViewById(R.id.fbSmallImage);
        TextView tvTitle = adFrame.findViewById(R.id.fbAdTitle);
        TextView tvText = adFrame.findViewById(R.id.fbAdText);
        TextView tvSocial = adFrame.findViewById(R.id.fbAdSocialContext);
        TextView tvSponsored = adFrame.findViewById(R.id.fbAdMarker);

        tvTitle.setText(nativeAd.getAdvertiserName());
        tvText.setText(nativeAd.getAdBodyText());
        tvSponsored.setText(nativeAd.getSponsoredTranslation());
        tvSocial.setText(nativeAd.getAdSocialContext());

        if (nativeAd.hasCallToAction()) {
            btnCallToAction.setText(nativeAd.getAdCallToAction());
        }

        AdOptionsView adOptionsView = new AdOptionsView(adBody.getContext(), nativeAd, adFrame);
        // Unlike the banner, the options view is added straight to the ad frame rather than to a
        // dedicated container.
        adFrame.addView(adOptionsView);

        List<View> clickableViews = new ArrayList<>();
        // Only the call-to-action button is registered as clickable.
        clickableViews.add(btnCallToAction);

        // No content is set on the media view or small image here; they are handed to the SDK
        // together with the frame.
        nativeAd.registerViewForInteraction(adFrame, mediaView, ivSmall, clickableViews);

        setStatus(ProviderStatus.OPENED);
    }

    @Override
    public ProviderType getType() { return ProviderType.FacebookNative; }

    public NativeAd getAd() {
        return nativeAd;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        // Guarded on LOADING so a late download cannot overwrite FAILED or OPENED with LOADED.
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
