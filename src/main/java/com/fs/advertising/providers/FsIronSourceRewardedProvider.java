/*
 * Drives IronSource rewarded video through its static API and the single global rewarded listener.
 * Loading is availability-based: load sets LOADING and promotes to LOADED at once if a video is
 * already available, otherwise it waits for onRewardedVideoAvailabilityChanged(true). present
 * shows from LOADED with the unit's block id as placement, after which the SDK sets OPENED,
 * REWARDED and CLOSED; close and show failure both detach the listener.
 */
package com.fs.advertising.providers;

import android.os.Bundle;

import com.fs.advertising.FsAd;
import com.fs.advertising.FsAdActivity;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdProvider;
import com.fs.advertising.FsAdUnit;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/**
 * IronSource rewarded video; uses the global IronSource rewarded video listener, so only the latest
 * provider receives callbacks.
 */
public class FsIronSourceRewardedProvider extends FsAdProvider implements RewardedVideoListener {

    public FsIronSourceRewardedProvider(FsAd ad, FsAdPlace place, FsAdUnit unit) {
        super(ad, place, unit);
        IronSource.setRewardedVideoListener(this);
    }

    @Override
    public void load() {
        // LOADING must be set first, because the availability callback only promotes from LOADING.
        setStatus(ProviderStatus.LOADING);

        // Checks current availability; if nothing is ready, availability becoming true loads it.
        if (IronSource.isRewardedVideoAvailable()) {
            setStatus(ProviderStatus.LOADED);
        }
    }

    @Override
    public void present(FsAdActivity adActivity, Bundle extraBundle) {

        if (getStatus() != ProviderStatus.LOADED) {
            return;
        }

        setStatus(ProviderStatus.OPENING);
        IronSource.showRewardedVideo(getUnit().getBlockId());
    }

    @Override
    public ProviderType getType() { return ProviderType.IronSourceRewarded; }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
        // Unavailability is ignored, so a provider already at LOADED stays LOADED even if the SDK
        // later reports no video.
        if (available && getStatus() == ProviderStatus.LOADING) {
            setStatus(ProviderStatus.LOADED);
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        setStatus(ProviderStatus.OPENED);
    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        setStatus(ProviderStatus.REWARDED);
    }

    @Override
    public void onRewardedVideoAdClosed() {
        setStatus(ProviderStatus.CLOSED);
        // After removal this provider gets no further callbacks; a new provider re-registers in
        // its constructor.
        IronSource.removeRewardedVideoListener();
    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
        mAd.writeLog(getPlace().getLogName(), "IronSource onRewardedVideoAdShowFailed", String.format("Error: %s", ironSourceError.getErrorMessage()));
        setStatus(ProviderStatus.FAILED);
        IronSource.removeRewardedVideoListener();
    }
}
