/*
 * Rewarded counterpart of the Clever interstitial provider: it uses the injected repository's
 * manager, registers on its load event, requests a rewarded ad and reports LOADED or FAILED for
 * rewarded events only. present asks the manager to show the rewarded ad and maps failure, click,
 * completion and close to statuses.
 */
package com.fs.advertising.providers;

import android.app.Activity;
import android.os.Bundle;

import com.cleversolutions.ads.AdCallback;
import com.cleversolutions.ads.AdLoadCallback;
import com.cleversolutions.ads.AdStatusHandler;
import com.cleversolutions.ads.AdType;
import com.fs.advertising.FsAd;
import com.fs.advertising.FsAdActivity;
import com.fs.advertising.FsAdPlace;
import com.fs.advertising.FsAdProvider;
import com.fs.advertising.FsAdUnit;
import com.fs.advertising.repository.FsAdRepository;

import javax.inject.Inject;

public class FsCleverRewardedProvider extends FsAdProvider implements AdLoadCallback {

    /**
     * Set by the app component in the constructor, before any load or present.
     */
    @Inject
    FsAdRepository repository;

    public FsCleverRewardedProvider(FsAd ad, FsAdPlace place, FsAdUnit unit) {
        super(ad, place, unit);
        FsAd.getAppComponent().inject(this);
    }

    @Override
    public void present(FsAdActivity activity, Bundle extras) {
        super.present(activity, extras);
        // No OPENING is set and onShown is empty, so no status marks the ad as shown; the next
        // status comes from failure, click, completion or close.
        repository.getManager().showRewardedAd((Activity) activity, new AdCallback() {
            @Override
            public void onShown(AdStatusHandler adStatusHandler) {

            }

            @Override
            public void onShowFailed(String message) {
                setStatus(ProviderStatus.FAILED);
            }

            @Override
            public void onClicked() {
                setStatus(ProviderStatus.CLICKED);
            }

            @Override
            public void onComplete() {
                // Completion of the rewarded ad sets REWARDED.
                setStatus(ProviderStatus.REWARDED);
            }

            @Override
            public void onClosed() {
                setStatus(ProviderStatus.CLOSED);
            }
        });
    }

    @Override
    public void load() {
        setStatus(ProviderStatus.LOADING);
        // Registering before the request means a load that finishes inside loadRewardedAd is still
        // heard.
        repository.getManager().getOnAdLoadEvent().add(this);
        repository.getManager().loadRewardedAd();
    }

    @Override
    public ProviderType getType() {
        return ProviderType.CleverRewarded;
    }

    @Override
    public void onAdLoaded(AdType adType) {
        // The manager's events are of every type; only rewarded ones are this provider's.
        if (adType != AdType.Rewarded) return;
        // Unregisters once loaded or failed, so later manager loads no longer reach this provider.
        repository.getManager().getOnAdLoadEvent().remove(this);
        setStatus(ProviderStatus.LOADED);
    }

    @Override
    public void onAdFailedToLoad(AdType adType, String error) {
        // Failures for other ad types are ignored, so this provider stays registered until a
        // rewarded outcome arrives.
        if (adType != AdType.Rewarded) return;
        repository.getManager().getOnAdLoadEvent().remove(this);
        setStatus(ProviderStatus.FAILED);
    }
}
