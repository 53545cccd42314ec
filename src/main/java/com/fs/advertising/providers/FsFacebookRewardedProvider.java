/*
 * Wraps a Facebook rewarded video as an FsAdProvider. The constructor creates the ad for the
 * unit's block id, load attaches this listener through the load config, and onAdLoaded sets
 * LOADED, which present requires. After that the SDK drives the status: completion sets REWARDED,
 * closing sets CLOSED, and errors are logged to the FsAd and set FAILED.
 */
package com.fs.advertising.providers;

import android.content.Context;
import android.os.Bundle;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.fs.advertising.FsAd;
import com.fs.advertising.FsAdActivity;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdProvider;
import com.fs.advertising.FsAdUnit;

/**
 * Facebook rewarded video shown by the SDK; REWARDED is set once the video completes.
 */
public class FsFacebookRewardedProvider extends FsAdProvider implements RewardedVideoAdListener {

    private RewardedVideoAd rewardedAd;

    public FsFacebookRewardedProvider(FsAd ad, Context context, FsAdPlace place, FsAdUnit unit) {
        super(ad, place, unit);
        rewardedAd = new RewardedVideoAd(context, unit.getBlockId());
    }

    @Override
    public void load() {
        // No LOADING is set before loading, so status changes only when onAdLoaded or onError
        // fires.
        rewardedAd.loadAd(rewardedAd.buildLoadAdConfig()
                                    .withAdListener(this)
                                    .build());
    }

    @Override
    public void present(FsAdActivity adActivity, Bundle extraBundle) {

        if (getStatus() != ProviderStatus.LOADED) {
            return;
        }

        // Both OPENING and OPENED are set before show() is called, so OPENED does not confirm that
        // the SDK displayed anything.
        setStatus(ProviderStatus.OPENING);
        setStatus(ProviderStatus.OPENED);
        rewardedAd.show();
    }

    @Override
    public ProviderType getType() { return ProviderType.FacebookRewarded; }

    @Override
    public void onError(Ad ad, AdError adError) {
        mAd.writeLog(getPlace().getLogName(), "FB Rewarded onError", String.format("Error: %s", adError.getErrorMessage()));
        setStatus(ProviderStatus.FAILED);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        setStatus(ProviderStatus.LOADED);
    }

    @Override
    public void onAdClicked(Ad ad) {
        // A click yields CLICKED then CLOSED at once; if the SDK later reports the close,
        // onRewardedVideoClosed sets CLOSED again.
        setStatus(ProviderStatus.CLICKED);
        setStatus(ProviderStatus.CLOSED);
    }

    @Override
    public void onRewardedVideoCompleted() {
        setStatus(ProviderStatus.REWARDED);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // An impression is no reward: the video may still be closed before it completes.
    }

    @Override
    public void onRewardedVideoClosed() {
        setStatus(ProviderStatus.CLOSED);
    }
}
