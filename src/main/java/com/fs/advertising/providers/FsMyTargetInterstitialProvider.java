/*
 * Wraps a MyTarget interstitial whose slot id is the unit's block id parsed as an integer, so a
 * non-numeric block id makes the constructor throw NumberFormatException. load() starts the
 * request and marks the provider LOADING. The SDK listener callbacks then set LOADED or FAILED,
 * OPENED after display and CLOSED on dismiss.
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
 * MyTarget Interstitial provider.
 */
public class FsMyTargetInterstitialProvider extends FsAdProvider implements InterstitialAd.InterstitialAdListener {
    private InterstitialAd mMyTargetInterstitialAd;

    public FsMyTargetInterstitialProvider(FsAd ad, Context context, FsAdPlace place, FsAdUnit unit) {
        super(ad, place, unit);
        mMyTargetInterstitialAd = new InterstitialAd(Integer.valueOf(unit.getBlockId()), context);
        mMyTargetInterstitialAd.setListener(this);
    }

    @Override
    public void load() {
        mMyTargetInterstitialAd.load();
        setStatus(ProviderStatus.LOADING);
    }

    @Override
    public void present(FsAdActivity activity, Bundle payload) {
        // Showing is refused unless a load has finished; OPENING is set before show() and holds
        // until onDisplay reports OPENED.
        if (getStatus() != ProviderStatus.LOADED)
            return;

        setStatus(ProviderStatus.OPENING);
        mMyTargetInterstitialAd.show();
    }

    @Override
    public ProviderType getType() {
        return ProviderType.MyTargetInterstitial;
    }

    @Override
    public void onLoad(InterstitialAd ad) {
        setStatus(ProviderStatus.LOADED);
    }

    @Override
    public void onNoAd(String reason, InterstitialAd ad) {
        mAd.writeLog(getPlace().getLogName(), "MT Native onNoAd", String.format("Error: %s", reason));
        setStatus(ProviderStatus.FAILED);
    }

    @Override
    public void onClick(InterstitialAd ad) {
        // A click reports CLICKED and also ends the ad, so listeners see CLICKED followed at once
        // by CLOSED.
        setStatus(ProviderStatus.CLICKED);
        setStatus(ProviderStatus.CLOSED);
    }

    @Override
    public void onDismiss(InterstitialAd ad) {
        setStatus(ProviderStatus.CLOSED);
    }

    @Override
    public void onVideoCompleted(InterstitialAd ad) {
        setStatus(ProviderStatus.REWARDED);
    }

    @Override
    public void onDisplay(InterstitialAd ad) {
        setStatus(ProviderStatus.OPENED);
    }
}
