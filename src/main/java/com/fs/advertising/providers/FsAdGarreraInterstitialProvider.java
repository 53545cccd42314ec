/*
 * Shows a Garrera interstitial through a container built in the constructor from the given
 * activity, the publisher key and the unit's block id. load() passes an AdEvents callback that
 * maps load, fail, show, close and complete events to provider statuses. present() shows the ad
 * only when that status is LOADED.
 */
package com.fs.advertising.providers;

import android.app.Activity;
import android.os.Bundle;

import com.fs.advertising.FsAd;
import com.fs.advertising.FsAdActivity;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdProvider;
import com.fs.advertising.FsAdUnit;

import me.garrera.ads.sdk.AdEvents;
import me.garrera.ads.sdk.InterstitialAdContainer;

/**
 * Garrera interstitial. The container is built once in the constructor with the activity given then,
 * and load() and show() reuse it.
 */
public class FsAdGarreraInterstitialProvider extends FsAdProvider {
    private static final String GARRERA_KEY = "YOUR_GARRERA_PUBLISHER_ID";
    InterstitialAdContainer interstitialAd;
    Activity adActivity;
    FsAdUnit adUnit;

    public FsAdGarreraInterstitialProvider(FsAd ad, Activity activity, FsAdPlace place, FsAdUnit unit) {
        super(ad, place, unit);
        this.adActivity = activity;
        this.adUnit = unit;
        interstitialAd = new InterstitialAdContainer(adActivity, GARRERA_KEY,this.adUnit.getBlockId());
        // Turns off requesting the location on every ad request for this container.
        interstitialAd.setAlwaysRequestLocation(false);
    }

    @Override
    public void load() {
        interstitialAd.load(new AdEvents() {
            @Override
            public void onLoad() {
                setStatus(ProviderStatus.LOADED);
            }

            @Override
            public void onFail(String error) {
                // The failure text goes into the ad log under the place's log name before FAILED
                // is set, so the log entry comes before any reaction to the status.
                mAd.writeLog(getPlace().getLogName(), "Garrera onInterstitialFailed", String.format("Error: %s", error));

                setStatus(ProviderStatus.FAILED);
            }

            @Override
            public void onShow() {
                setStatus(ProviderStatus.OPENED);
            }

            @Override
            public void onClose() {
                setStatus(ProviderStatus.CLOSED);
            }

            @Override
            public void onComplete() {
                setStatus(ProviderStatus.REWARDED);
            }
        });
    }

    @Override
    public ProviderType getType() {
        return ProviderType.GarreraIntersitial;
    }

    @Override
    public void present(FsAdActivity activity, Bundle data) {
        // The base present runs first and the LOADED check second, so the container is shown only
        // if the status is still LOADED after the base call.
        super.present(activity, data);
        if (getStatus() != ProviderStatus.LOADED) {
            return;
        }

        interstitialAd.show();
    }
}
