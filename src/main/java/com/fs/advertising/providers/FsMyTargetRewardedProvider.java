/*
 * Delivers a rewarded placement through a MyTarget interstitial created from the unit's block id
 * parsed as an integer. load() starts the request and sets LOADING. present() works only from
 * LOADED, sets OPENING and shows the ad. The listener callbacks then set LOADED or FAILED, OPENED,
 * CLICKED, REWARDED when the video completes, and CLOSED on dismiss.
 */
package com.fs.advertising.providers;

import android.content.Context;
import android.os.Bundle;

import com.fs.advertising.FsAd;
import com.fs.advertising.FsAdActivity;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdProvider;
import com.fs.advertising.FsAdUnit;
import com.my.target.ads.InterstitialAd;

/**
 * MyTarget Rewarded provider.
 * Uses MyTarget Interstitial.
 */
public class FsMyTargetRewardedProvider extends FsAdProvider implements InterstitialAd.InterstitialAdListener {
    private InterstitialAd mtInterstitialAd;

    public FsMyTargetRewardedProvider(FsAd ad, Context context, FsAdPlace place, FsAdUnit unit) {
        super(ad, place, unit);
        mtInterstitialAd = new InterstitialAd(Integer.valueOf(unit.getBlockId()), context);
        mtInterstitialAd.setListener(this);
    }

    @Override
    public void load() {
        mtInterstitialAd.load();
        setStatus(ProviderStatus.LOADING);
    }

    @Override
    public void present(FsAdActivity activity, Bundle payload) {
        if (getStatus() != ProviderStatus.LOADED)
            return;

        setStatus(ProviderStatus.OPENING);
        mtInterstitialAd.show();
    }

    @Override
    public ProviderType getType() {
        return ProviderType.MyTargetRewardedVideo;
    }

    /* InterstitialAd.InterstitialAdListener implementation    */

    @Override
    public void onLoad(InterstitialAd ad) {
        setStatus(ProviderStatus.LOADED);
    }

    @Override
    public void onNoAd(String reason, InterstitialAd ad) {
        mAd.writeLog(getPlace().getLogName(), "MT Video onNoAd", String.format("Error: %s", reason));
        setStatus(ProviderStatus.FAILED);
    }

    /**
     * Unlike the interstitial provider, a click here does not also close the ad.
     */
    @Override
    public void onClick(InterstitialAd ad) {
        setStatus(ProviderStatus.CLICKED);
    }

    @Override
    public void onDismiss(InterstitialAd ad) {
        setStatus(ProviderStatus.CLOSED);
    }

    /**
     * REWARDED is set only here, so a dismiss without a completed video ends at CLOSED with no
     * reward.
     */
    @Override
    public void onVideoCompleted(InterstitialAd ad) {
        setStatus(ProviderStatus.REWARDED);
    }

    @Override
    public void onDisplay(InterstitialAd ad) {
        setStatus(ProviderStatus.OPENED);
    }
}
