package com.fs.advertising.providers;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.fs.advertising.FsAd;
import com.fs.advertising.FsAdActivity;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdProvider;
import com.fs.advertising.FsAdUnit;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedAdListener;
import com.mopub.mobileads.MoPubRewardedAds;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * MoPub Rewarded ad provider.
 */
public class FsMoPubRewardedProvider extends FsAdProvider implements MoPubRewardedAdListener {
    /** The provider that last loaded each ad unit id. */
    private static final Map<String, FsMoPubRewardedProvider> PROVIDERS = new HashMap<>();

    public FsMoPubRewardedProvider(FsAd ad, FsAdPlace place, FsAdUnit unit) {
        super(ad, place, unit);
    }

    @Override
    public void load() {
        // MoPub rewarded calls are made on the main thread; the listener is static and shared, so
        // the most recent provider to load receives all rewarded callbacks and hands each on to the
        // provider of its ad unit.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> {
            PROVIDERS.put(getUnit().getBlockId(), this);
            MoPubRewardedAds.setRewardedAdListener(this);
            MoPubRewardedAds.loadRewardedAd(getUnit().getBlockId());
        });
    }

    @Override
    public ProviderType getType() {
        return ProviderType.MoPubRewarded;
    }

    @Override
    public void present(FsAdActivity activity, Bundle payload) {
        if (getStatus() != ProviderStatus.LOADED)
            return;

        // OPENING is set right away; OPENED only follows when MoPub reports the ad started.
        setStatus(ProviderStatus.OPENING);

        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> {
            MoPubRewardedAds.showRewardedAd(getUnit().getBlockId());
        });
    }

    /** The provider of an ad unit id's callbacks: the one that loaded it, else this one. */
    private FsMoPubRewardedProvider of(String adUnitId) {
        return PROVIDERS.getOrDefault(adUnitId, this);
    }

    @Override
    public void onRewardedAdStarted(String adUnitId) {
        of(adUnitId).setStatus(ProviderStatus.OPENED);
    }

    @Override
    public void onRewardedAdClosed(String adUnitId) {
        of(adUnitId).setStatus(ProviderStatus.CLOSED);
    }

    @Override
    public void onRewardedAdCompleted(Set<String> adUnitIds, MoPubReward reward) {
        // The reward callback may arrive for several unit ids at once; each of their providers
        // becomes REWARDED.
        for (String adUnitId : adUnitIds) {
            of(adUnitId).setStatus(ProviderStatus.REWARDED);
        }
    }

    @Override
    public void onRewardedAdClicked(String adUnitId) {
        of(adUnitId).setStatus(ProviderStatus.CLICKED);
    }

    @Override
    public void onRewardedAdLoadSuccess(String adUnitId) {
        of(adUnitId).setStatus(ProviderStatus.LOADED);
    }

    @Override
    public void onRewardedAdLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
        FsMoPubRewardedProvider provider = of(adUnitId);
        mAd.writeLog(provider.getPlace().getLogName(), " MoPub onRewardedAdLoadFailure", String.format("Error: %d %s", errorCode.getIntCode(), errorCode.toString()));
        provider.setStatus(ProviderStatus.FAILED);
    }

    @Override
    public void onRewardedAdShowError(String adUnitId, MoPubErrorCode errorCode) {
        FsMoPubRewardedProvider provider = of(adUnitId);
        mAd.writeLog(provider.getPlace().getLogName(), " MoPub onRewardedAdShowError", String.format("Error: %d %s", errorCode.getIntCode(), errorCode.toString()));
        provider.setStatus(ProviderStatus.FAILED);
    }
}
