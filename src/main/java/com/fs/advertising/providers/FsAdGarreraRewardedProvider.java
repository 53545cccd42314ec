/*
 * Plays a Garrera rewarded video from a container built in the constructor with the given
 * activity, the publisher key and the unit's block id. load() marks LOADING and hands an AdEvents
 * callback to the container, which turns its events into provider statuses; onComplete reports
 * REWARDED. present() plays the video only when the status is LOADED.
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
import me.garrera.ads.sdk.VideoAdContainer;

/**
 * Garrera rewarded video, built like the interstitial provider but with a VideoAdContainer; the
 * activity passed to present() is not used.
 */
public class FsAdGarreraRewardedProvider extends FsAdProvider {
    private static final String GARRERA_KEY = "YOUR_GARRERA_PUBLISHER_ID";
    private FsAdProvider GarreraFsAdProvider;
    private Activity adActivity;
    private FsAdUnit adUnit;
    private VideoAdContainer videoAd;
    public FsAdGarreraRewardedProvider(FsAd ad, Activity adActivity, FsAdPlace place, FsAdUnit unit) {
        super(ad, place, unit);
        this.adActivity = adActivity;
        this.adUnit = unit;
        // The container keeps the constructor's activity for its whole life, so this provider
        // stays bound to that activity whatever present() receives.
        videoAd = new VideoAdContainer(this.adActivity, GARRERA_KEY,this.adUnit.getBlockId());
        videoAd.setAlwaysRequestLocation(false);
    }

    @Override
    public void load() {
        // Setting LOADING before the request lets status readers tell a pending load from an idle
        // provider.
        setStatus(ProviderStatus.LOADING);
        videoAd.load(new AdEvents() {
            @Override
            public void onLoad() {
                setStatus(ProviderStatus.LOADED);
            }

            @Override
            public void onFail(String error) {
                // The log label says interstitial even here; anything filtering logs sees the same
                // label from both Garrera providers.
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
    public void present(FsAdActivity activity, Bundle bundle) {
        if (getStatus() != ProviderStatus.LOADED) {
            return;
        }
        // OPENED is set here rather than OPENING, and onShow sets OPENED again, so OPENED is
        // reported both before show() and when the container fires onShow.
        setStatus(ProviderStatus.OPENED);
        videoAd.show();
    }

    @Override
    public ProviderType getType() {
        return ProviderType.GarreraRewarded;
    }
}
